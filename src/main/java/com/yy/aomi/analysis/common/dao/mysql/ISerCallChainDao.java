package com.yy.aomi.analysis.common.dao.mysql;

import com.yy.aomi.analysis.common.model.entity.mysql.SerCallChain;

import java.util.Date;
import java.util.List;

public interface ISerCallChainDao {

    /**
     * Returns only the keys, the same values deleteCallChains accepts.
     */
    List<String> queryAllChainkey() throws Exception;

    /**
     * 返回值为成功插入的数量
     *
     * @param callChains
     * @return
     * @throws Exception
     */
    int insertCallChains(List<SerCallChain> callChains) throws Exception;

    /**
     * 返回值为成功更新的数量
     *
     * @param callChains
     * @return
     * @throws Exception
     */
    int updateCallChains(List<SerCallChain> callChains) throws Exception;

    /**
     * 返回值为删除的数量
     *
     * @param chainKeys
     * @return
     * @throws Exception
     */
    int deleteCallChains(List<String> chainKeys) throws Exception;

    /**
     * 查询生命周期内 的所有链
     *
     * @return
     * @throws Exception
     */
    List<SerCallChain> queryAll() throws Exception;

    /**
     * 删除生命周期外的链 返回影响数量
     *
     * @param date
     * @return
     * @throws Exception
     */
    int deleteOverdue(Date date) throws Exception;

}
