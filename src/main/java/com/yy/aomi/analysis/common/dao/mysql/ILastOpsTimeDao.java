/*
 * Reads and persists LastOpsTime records keyed by an int type, through one lookup and one
 * save-or-update.
 */
package com.yy.aomi.analysis.common.dao.mysql;

import com.yy.aomi.analysis.common.model.entity.mysql.LastOpsTime;

public interface ILastOpsTimeDao {

    LastOpsTime getByType(int type) throws Exception;

    /**
     * 更新或插入最后修改的ops时间
     *
     * @param lastOpsTime
     * @return
     * @throws Exception
     */
    int saveOrUpdate(LastOpsTime lastOpsTime) throws Exception;

}
