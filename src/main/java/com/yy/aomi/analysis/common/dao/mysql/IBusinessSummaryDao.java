/*
 * Read access to BusinessSummary records: all of them, or one looked up by business id.
 */
package com.yy.aomi.analysis.common.dao.mysql;

import com.yy.aomi.analysis.common.model.entity.mysql.BusinessSummary;

import java.util.List;

public interface IBusinessSummaryDao {

    List<BusinessSummary> getAll() throws Exception;

    BusinessSummary getByBusinessId(String businessId) throws Exception;

}
