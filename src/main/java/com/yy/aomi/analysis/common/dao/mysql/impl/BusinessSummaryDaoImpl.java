/*
 * Spring repository bean that implements the business-summary DAO by delegating each call to
 * BusinessSummaryRepository.
 */
package com.yy.aomi.analysis.common.dao.mysql.impl;

import com.yy.aomi.analysis.common.dao.mysql.IBusinessSummaryDao;
import com.yy.aomi.analysis.common.dao.mysql.jpa.BusinessSummaryRepository;
import com.yy.aomi.analysis.common.model.entity.mysql.BusinessSummary;

import java.util.List;

import org.apache.commons.collections.IteratorUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BusinessSummaryDaoImpl implements IBusinessSummaryDao {

    @Autowired
    BusinessSummaryRepository repository;

    @Override
    public List<BusinessSummary> getAll() throws Exception {
        // Copies the repository's Iterable into a new list. The 100 is only an initial capacity
        // estimate, not a limit, so larger tables are returned in full.
        return IteratorUtils.toList(repository.findAll().iterator(), 100);
    }

    @Override
    public BusinessSummary getByBusinessId(String businessId) throws Exception {
        // The business id is matched against the entity's categoryId property through the derived
        // query.
        return repository.findByCategoryId(businessId);
    }
}
