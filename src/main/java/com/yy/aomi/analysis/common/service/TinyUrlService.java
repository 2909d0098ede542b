package com.yy.aomi.analysis.common.service;

import com.alibaba.fastjson.JSONObject;
import com.yy.aomi.analysis.common.dao.mysql.IUniqueIdDao;
import com.yy.aomi.analysis.common.util.TinyUrlDataUtil;
import com.yy.aomi.elastic.ESCondition;
import com.yy.aomi.elastic.ElasticSearchImpl;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Short links to the error chain pages of the web site.
 */
@Service
public class TinyUrlService {

    private static final Logger logger = LoggerFactory.getLogger(TinyUrlService.class);

    @Autowired
    private ElasticSearchImpl elkSearchImpl;

    @Autowired
    private IUniqueIdDao uniqueIdDao;

    /**
     * The web site's address, without a trailing slash.
     */
    @Value("${aomi.web.url}")
    private String webUrl;

    /**
     * Stores the error chain page's uri under a new tinyId and returns the short link to it, or
     * null when no tinyId could be had.
     */
    public String getErrorChainTinyUrl(String businessId, String treeId, long createTime) {
        String tinyId;
        try {
            tinyId = uniqueIdDao.getUniqueId2Base64();
        } catch (Exception e) {
            logger.error("no tinyId for treeId=" + treeId, e);
            return null;
        }
        JSONObject doc = new JSONObject();
        doc.put(TinyUrlDataUtil.tinyId, tinyId);
        doc.put(TinyUrlDataUtil.uri, webUrl + "/errorChain?businessId=" + businessId + "&treeId=" + treeId
                + "&createTime=" + createTime);
        doc.put(TinyUrlDataUtil.timestamp, DateFormatUtils.formatUTC(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        elkSearchImpl.insert(ESCondition.getInsertEntity(TinyUrlDataUtil.index, TinyUrlDataUtil.type,
                new String[]{doc.toJSONString()}));
        return webUrl + "/t/" + tinyId;
    }
}
