/*
 * Reads and writes call-chain rows through a Spring Data repository keyed by chainKey. Insert and
 * update both go through saveAll, which merges by the assigned key, so inserting an existing key
 * overwrites its row. The two deletes run in a transaction, which Spring Data's derived delete
 * queries need.
 */
package com.yy.aomi.analysis.common.dao.mysql.impl;

import com.yy.aomi.analysis.common.dao.mysql.ISerCallChainDao;
import com.yy.aomi.analysis.common.dao.mysql.jpa.SerCallChainRepository;
import com.yy.aomi.analysis.common.model.entity.mysql.SerCallChain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.IteratorUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class SerCallChainDaoImpl implements ISerCallChainDao {

    @Autowired
    SerCallChainRepository repository;

    @Override
    public List<String> queryAllChainkey() throws Exception {
        // Loads every entity just to collect its key; the list order is the repository's.
        List<String> chainKeys = new ArrayList<>();
        for (SerCallChain callChain : repository.findAll()) {
            chainKeys.add(callChain.getChainKey());
        }
        return chainKeys;
    }

    @Override
    public int insertCallChains(List<SerCallChain> callChains) throws Exception {
        // Inserts share the update path because the key is assigned, not generated.
        return saveAll(callChains);
    }

    @Override
    public int updateCallChains(List<SerCallChain> callChains) throws Exception {
        return saveAll(callChains);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int deleteCallChains(List<String> chainKeys) throws Exception {
        // Returns the number of rows removed; keys that have no row are skipped.
        return repository.deleteByChainKeyIn(chainKeys);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SerCallChain> queryAll() throws Exception {
        return IteratorUtils.toList(repository.findAll().iterator());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int deleteOverdue(Date date) throws Exception {
        // Only rows whose modifyTime is strictly before date are removed; a row with a modifyTime
        // equal to date stays.
        return repository.deleteAllByModifyTimeLessThan(date);
    }

    private int saveAll(List<SerCallChain> callChains) {
        // The count is the number of entities saveAll gives back, one per entity passed in.
        return IteratorUtils.toList(repository.saveAll(callChains).iterator()).size();
    }
}
