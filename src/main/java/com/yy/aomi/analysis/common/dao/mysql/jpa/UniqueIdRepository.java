package com.yy.aomi.analysis.common.dao.mysql.jpa;

import com.yy.aomi.analysis.common.model.entity.mysql.UniqueId;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.repository.CrudRepository;
import org.springframework.transaction.annotation.Transactional;

public interface UniqueIdRepository extends CrudRepository<UniqueId, Integer> {

    /**
     * Takes a write row lock; without an outer transaction the lock ends when this method returns.
     */
    @Transactional
    @Lock(LockModeType.PESSIMISTIC_WRITE)
    UniqueId findBySrvName(String srvName) throws Exception;

}
