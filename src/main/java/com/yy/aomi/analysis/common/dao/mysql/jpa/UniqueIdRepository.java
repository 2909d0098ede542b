package com.yy.aomi.analysis.common.dao.mysql.jpa;

import com.yy.aomi.analysis.common.model.entity.mysql.UniqueId;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface UniqueIdRepository extends CrudRepository<UniqueId, Integer> {

    /**
     * Takes a write row lock; without an outer transaction the lock ends when this method returns.
     */
    @Transactional
    @Lock(LockModeType.PESSIMISTIC_WRITE)
    UniqueId findBySrvName(String srvName) throws Exception;

    /**
     * Adds the service's row at id 0 unless it exists, and write-locks the row either way (an
     * INSERT IGNORE would take a shared lock on an existing row, and two callers upgrading it
     * deadlock).
     */
    @Modifying
    @Query(value = "INSERT INTO unique_id (srv_name, current_id) VALUES (:srvName, 0)"
            + " ON DUPLICATE KEY UPDATE current_id = current_id", nativeQuery = true)
    int insertIfAbsent(@Param("srvName") String srvName);

}
