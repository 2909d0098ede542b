/*
 * Checks how parseCombUri splits a "+"-joined uri chain into a CombUriVo in two forms, and that
 * the template method formats exactly one argument. In the rpc form the text after the last
 * underscore names the next host and the last segment is the next uri. In the other form the first
 * segment is the uri and the whole chain is the next uri.
 */
package com.yy.aomi.analysis.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.yy.aomi.analysis.common.model.analysis.CombUriVo;

import freemarker.template.SimpleScalar;
import freemarker.template.TemplateModelException;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class UriParseMethodTest {

    @Test
    void rpcCombUriSplitsOffTheNextHostAndTheLastUri() {
        CombUriVo vo = UriParseMethod.parseCombUri(true, "a+b+c_127.0.0.2:8080");
        assertEquals("a+b+c", vo.getUri());
        assertEquals("a+b+c", vo.getConnUri());
        assertEquals("c", vo.getNextUri());
        assertEquals("c", vo.getConnNextUri());
        assertEquals("127.0.0.2", vo.getNextIp());
        assertEquals(8080, vo.getNextPort());
        assertEquals("127.0.0.2:8080", vo.getNextHost());

        // A suffix without a colon is still cut from the uri, but it gives no next host.
        CombUriVo noPort = UriParseMethod.parseCombUri(true, "a+b_host");
        assertEquals("a+b", noPort.getUri());
        assertNull(noPort.getNextHost());

        // With the third argument false the underscore suffix is not parsed, so it stays on the
        // last segment and no ip is set.
        CombUriVo withoutHost = UriParseMethod.parseCombUri(true, "a+b_127.0.0.2:8080", false);
        assertEquals("b_127.0.0.2:8080", withoutHost.getNextUri());
        assertNull(withoutHost.getNextIp());
    }

    @Test
    void otherCombUriKeepsTheFirstUriAndTheWholeChain() {
        CombUriVo vo = UriParseMethod.parseCombUri(false, "a+b+c");
        assertEquals("a", vo.getUri());
        assertEquals("a", vo.getConnUri());
        assertEquals("a+b+c", vo.getNextUri());
        assertEquals("a+b+c", vo.getConnNextUri());

        // A chain that begins with "+" is kept whole as the uri and has no next uri.
        CombUriVo leadingPlus = UriParseMethod.parseCombUri(false, "+a");
        assertEquals("+a", leadingPlus.getUri());
        assertNull(leadingPlus.getNextUri());

        // An empty chain gives a null uri, not an empty string.
        assertNull(UriParseMethod.parseCombUri(false, "").getUri());
    }

    @Test
    void templateMethodFormatsOneUri() throws Exception {
        UriParseMethod method = new UriParseMethod();
        // 3584 is 14<<8|0, so the full format puts 14|0 in brackets after the number, and the
        // non-numeric segment login is unchanged.
        assertEquals("3584(14|0)+login", ((SimpleScalar) method.exec(Collections.singletonList(new SimpleScalar("3584+login")))).getAsString());
        // Two arguments make exec throw TemplateModelException.
        assertThrows(TemplateModelException.class, () -> method.exec(Arrays.asList(new SimpleScalar("1"), new SimpleScalar("2"))));
    }
}
