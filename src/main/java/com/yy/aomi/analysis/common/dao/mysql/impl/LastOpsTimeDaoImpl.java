/*
 * Spring repository bean that implements the last-ops-time DAO over LastOpsTimeRepository.
 */
package com.yy.aomi.analysis.common.dao.mysql.impl;

import com.yy.aomi.analysis.common.dao.mysql.ILastOpsTimeDao;
import com.yy.aomi.analysis.common.dao.mysql.jpa.LastOpsTimeRepository;
import com.yy.aomi.analysis.common.model.entity.mysql.LastOpsTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class LastOpsTimeDaoImpl implements ILastOpsTimeDao {

    @Autowired
    LastOpsTimeRepository repository;

    @Override
    public LastOpsTime getByType(int type) throws Exception {
        return repository.findByType(type);
    }

    @Override
    public int saveOrUpdate(LastOpsTime lastOpsTime) throws Exception {
        // CrudRepository.save inserts or updates depending on whether the entity is new.
        repository.save(lastOpsTime);
        // Reports 1 whether an insert or an update happened.
        return 1;
    }

}
