/*
 * Supplies incrementing unique IDs, either as a long or as Base64-encoded text.
 */
package com.yy.aomi.analysis.common.dao.mysql;

public interface IUniqueIdDao {

    /**
     * 获取自增唯一ID
     *
     * @return
     */
    long getUniqueId() throws Exception;

    /**
     * 返回base64编码的自增唯一ID
     *
     * @return
     */
    String getUniqueId2Base64() throws Exception;
}
