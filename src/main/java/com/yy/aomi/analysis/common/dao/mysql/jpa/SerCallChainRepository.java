/*
 * Spring Data CRUD repository for SerCallChain with String keys, plus derived bulk deletes.
 */
package com.yy.aomi.analysis.common.dao.mysql.jpa;

import com.yy.aomi.analysis.common.model.entity.mysql.SerCallChain;

import java.util.Collection;
import java.util.Date;

import org.springframework.data.repository.CrudRepository;

public interface SerCallChainRepository extends CrudRepository<SerCallChain, String> {

    int deleteByChainKeyIn(Collection<String> chainKeys) throws Exception;

    /**
     * Strictly earlier: rows whose modifyTime equals the date are kept.
     */
    int deleteAllByModifyTimeLessThan(Date date) throws Exception;
}
