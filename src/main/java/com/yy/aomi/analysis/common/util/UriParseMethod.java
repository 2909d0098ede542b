/*
 * A FreeMarker template method that formats a single uri argument through UriFormatUtil. Static
 * helpers split a combined uri into a CombUriVo. For RPC, an optional trailing "_ip:port" host is
 * cut off and parsed, and the last "+" segment becomes the next uri. Otherwise the text before the
 * first "+" is the uri and the whole string is the next uri.
 */
package com.yy.aomi.analysis.common.util;

import com.yy.aomi.analysis.common.model.analysis.CombUriVo;
import com.yy.aomi.common.util.UriFormatUtil;

import freemarker.template.SimpleScalar;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class UriParseMethod implements TemplateMethodModelEx {
	
	private static final Logger logger = LoggerFactory.getLogger(UriParseMethod.class);
	@Override
	public Object exec(@SuppressWarnings("rawtypes") List args) throws TemplateModelException {
		if (args.size() != 1)
            throw new TemplateModelException("Wrong arguments");
		// The cast requires a SimpleScalar argument, and any other model type throws
		// ClassCastException.
		return new SimpleScalar(UriFormatUtil.formatYypUri(((SimpleScalar)args.get(0)).getAsString()));
	}
	
	public static CombUriVo parseCombUri(boolean isRPC, String combUri) {
        // Defaults to parsing the trailing host.
        return parseCombUri(isRPC, combUri, true);
    }
    
    public static CombUriVo parseCombUri(boolean isRPC, String combUri, boolean includeHost) {
        CombUriVo vo = new CombUriVo();
        // A null or empty input returns a CombUriVo with nothing set.
        if (StringUtils.isEmpty(combUri))
            return vo;
        if (isRPC) {
            String uri = combUri;
            if (includeHost) {
                // RPC uris may end with "_ip:port" naming the next host
                int i = combUri.lastIndexOf("_");
                if (i >= 0) {
                    uri = combUri.substring(0, i);
                    String nextHost = combUri.substring(i + 1);
                    String[] host = nextHost.split(":");
                    if (host.length == 2)
                    {
                        vo.setNextIp(host[0]);
                        vo.setNextPort(Integer.valueOf(host[1]));
                        vo.setNextHost(nextHost);
                    }
                }
                
            }
            
            // With no "+", lastIndexOf gives -1 and the whole uri is kept, so "x" gives "x" and
            // "x+y" gives "y".
            String nextUri = uri.substring(uri.lastIndexOf("+") + 1);
            vo.setUri(uri);
            vo.setNextUri(nextUri);
            vo.setConnNextUri(nextUri);
            vo.setConnUri(vo.getUri());

        } else {
            String uri = combUri;
            int i = combUri.indexOf("+");
            // The check uses i > 0, so a leading "+" is not cut.
            if (i > 0)
                uri = uri.substring(0, i);
            vo.setUri(uri);
            vo.setConnUri(uri);
            // The next uri is set only when a "+" was cut, e.g. "a+b" gives uri "a" and next uri
            // "a+b".
            if (!uri.equals(combUri)) {
                vo.setNextUri(combUri);
                vo.setConnNextUri(combUri);
            }
        }
        return vo;
    }
}
