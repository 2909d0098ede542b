/*
 * Spring Data CRUD repository for LastOpsTime with Integer keys, plus a derived lookup by type.
 */
package com.yy.aomi.analysis.common.dao.mysql.jpa;

import com.yy.aomi.analysis.common.model.entity.mysql.LastOpsTime;

import org.springframework.data.repository.CrudRepository;

public interface LastOpsTimeRepository extends CrudRepository<LastOpsTime, Integer> {

    LastOpsTime findByType(int type) throws Exception;

}
