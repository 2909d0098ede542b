/*
 * Exercises the MySQL DAOs against the shared database in the Spring context. Every test creates
 * keys of its own, mostly from System.nanoTime(), so rows left behind by earlier runs or other
 * tests do not disturb the assertions. Most tests write through one API and read through another,
 * for example saving with the JPA repository and reading through the DAO, so each check spans both
 * mappings.
 */
package com.yy.aomi.analysis.common.dao.mysql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yy.aomi.analysis.common.SpringContextTest;
import com.yy.aomi.analysis.common.dao.mysql.jpa.BusinessSummaryRepository;
import com.yy.aomi.analysis.common.dao.mysql.jpa.UniqueIdRepository;
import com.yy.aomi.analysis.common.model.entity.mysql.BusinessSummary;
import com.yy.aomi.analysis.common.model.entity.mysql.LastOpsTime;
import com.yy.aomi.analysis.common.model.entity.mysql.SerCallChain;
import com.yy.aomi.analysis.common.model.entity.mysql.UniqueId;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

class MysqlDaoTest extends SpringContextTest {

    @Autowired
    IBusinessSummaryDao businessSummaryDao;

    @Autowired
    BusinessSummaryRepository businessSummaryRepository;

    @Autowired
    ILastOpsTimeDao lastOpsTimeDao;

    @Autowired
    ISerCallChainDao serCallChainDao;

    @Autowired
    IUniqueIdDao uniqueIdDao;

    @Autowired
    UniqueIdRepository uniqueIdRepository;

    /**
     * The service name keys the unique-id counter row that the last test resets.
     */
    @Value("${spring.application.name}")
    String srvName;

    @Test
    void businessSummariesAreFoundByCategoryId() throws Exception {
        // A nanoTime suffix makes the category new in every run, so getByBusinessId can only find
        // the row saved here.
        String categoryId = "dao-" + System.nanoTime();
        BusinessSummary business = new BusinessSummary();
        business.setCategoryId(categoryId);
        business.setBusiness("dao-business");
        business.setCharge("dao-charge");
        businessSummaryRepository.save(business);

        assertEquals("dao-charge", businessSummaryDao.getByBusinessId(categoryId).getCharge());
        assertTrue(businessSummaryDao.getAll().stream().anyMatch(b -> categoryId.equals(b.getCategoryId())));
        // A category that does not exist gives null, not an exception.
        assertNull(businessSummaryDao.getByBusinessId("no-such-" + categoryId));
    }

    @Test
    void lastOpsTimeIsInsertedForANewTypeAndUpdatedForAKnownOne() throws Exception {
        // The remainder of 1_000_000_000 still fits an int, and a fresh value means no row exists
        // yet, so the first saveOrUpdate has to insert.
        int type = (int) (System.nanoTime() % 1_000_000_000);
        assertNull(lastOpsTimeDao.getByType(type));
        LastOpsTime opsTime = new LastOpsTime();
        opsTime.setType(type);
        opsTime.setLastOpsTime(new Date(1_000_000L));
        // The insert branch reports one affected row.
        assertEquals(1, lastOpsTimeDao.saveOrUpdate(opsTime));

        LastOpsTime known = lastOpsTimeDao.getByType(type);
        known.setLastOpsTime(new Date(2_000_000L));
        // A type that already has a row goes down the update branch, so the second time replaces
        // the first rather than adding a row.
        lastOpsTimeDao.saveOrUpdate(known);
        assertEquals(2_000_000L, lastOpsTimeDao.getByType(type).getLastOpsTime().getTime());
    }

    @Test
    void serviceCallChainsAreWrittenQueriedAndDeleted() throws Exception {
        String prefix = "chain-" + System.nanoTime() + "-";
        // Whole seconds plus 123 ms, e.g. 1700000000456 becomes 1700000000123. "old" sits 1 ms
        // earlier, so if stored times were cut to whole seconds, old and same would fall in the
        // same second and the overdue check could not tell them apart.
        Date date = new Date(System.currentTimeMillis() / 1000 * 1000 + 123);
        List<SerCallChain> chains = Arrays.asList(new SerCallChain(prefix + "old", new Date(date.getTime() - 1)),
                new SerCallChain(prefix + "same", date), new SerCallChain(prefix + "gone", date));
        assertEquals(3, serCallChainDao.insertCallChains(chains));
        // "gone" is left out of the check because it is deleted on the next line.
        assertTrue(serCallChainDao.queryAllChainkey().containsAll(Arrays.asList(prefix + "old", prefix + "same")));

        // The delete reports one affected row because only one key is given.
        assertEquals(1, serCallChainDao.deleteCallChains(Collections.singletonList(prefix + "gone")));
        // The modify time is moved 5 s ahead, read back, then reset to date, so deleteOverdue
        // below still sees "same" exactly at the cutoff.
        chains.get(1).setModifyTime(new Date(date.getTime() + 5000));
        assertEquals(1, serCallChainDao.updateCallChains(Collections.singletonList(chains.get(1))));
        assertEquals(date.getTime() + 5000, serCallChainDao.queryAll().stream()
                .filter(c -> c.getChainKey().equals(prefix + "same")).findFirst().get().getModifyTime().getTime());
        chains.get(1).setModifyTime(date);
        serCallChainDao.updateCallChains(Collections.singletonList(chains.get(1)));

        // The test expects rows modified strictly before date to be removed and a row modified
        // exactly at date to survive.
        serCallChainDao.deleteOverdue(date);
        List<String> left = new ArrayList<>();
        serCallChainDao.queryAll().forEach(c -> left.add(c.getChainKey()));
        // The list of remaining keys is the failure message, so a failing run shows what survived.
        assertTrue(left.contains(prefix + "same"), left.toString());
        assertTrue(!left.contains(prefix + "old") && !left.contains(prefix + "gone"), left.toString());
    }

    @Test
    void uniqueIdsIncreaseAndNeverRepeatAcrossThreads() throws Exception {
        // Deleting this service's counter row restarts the sequence, which is what lets the range
        // check below expect 1 to 40.
        UniqueId row = uniqueIdRepository.findBySrvName(srvName);
        if (row != null) {
            uniqueIdRepository.delete(row);
        }
        // Two threads run the two callables at the same time, so both methods race on the one
        // counter row.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Callable<List<Long>> plain = () -> {
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                ids.add(uniqueIdDao.getUniqueId());
            }
            return ids;
        };
        Callable<List<Long>> base64 = () -> {
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                // The URL-safe Base64 text is decoded to bytes and read as a big-endian
                // two's-complement number to recover the id.
                ids.add(new BigInteger(Base64.getUrlDecoder().decode(uniqueIdDao.getUniqueId2Base64())).longValue());
            }
            return ids;
        };
        List<Future<List<Long>>> results = pool.invokeAll(Arrays.asList(plain, base64));
        pool.shutdown();
        List<Long> all = new ArrayList<>(results.get(0).get());
        all.addAll(results.get(1).get());
        // 40 distinct values out of 40 calls, all within 1..40, means the two methods share one
        // counter with no repeats and no gaps.
        assertEquals(40, all.stream().distinct().count());
        assertTrue(all.stream().allMatch(id -> id >= 1 && id <= 40), all.toString());
    }
}
