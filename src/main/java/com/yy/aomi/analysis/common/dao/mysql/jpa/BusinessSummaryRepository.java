/*
 * Spring Data CRUD repository for BusinessSummary with Integer keys, plus a derived lookup by
 * categoryId.
 */
package com.yy.aomi.analysis.common.dao.mysql.jpa;

import com.yy.aomi.analysis.common.model.entity.mysql.BusinessSummary;

import org.springframework.data.repository.CrudRepository;

public interface BusinessSummaryRepository extends CrudRepository<BusinessSummary, Integer> {

    BusinessSummary findByCategoryId(String id) throws Exception;

}
