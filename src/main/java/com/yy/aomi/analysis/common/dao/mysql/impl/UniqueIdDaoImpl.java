package com.yy.aomi.analysis.common.dao.mysql.impl;

import com.yy.aomi.analysis.common.dao.mysql.IUniqueIdDao;
import com.yy.aomi.analysis.common.dao.mysql.jpa.UniqueIdRepository;
import com.yy.aomi.analysis.common.model.entity.mysql.UniqueId;

import java.math.BigInteger;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class UniqueIdDaoImpl implements IUniqueIdDao {

    @Autowired
    UniqueIdRepository repository;

    /**
     * The service whose ids these are.
     */
    @Value("${spring.application.name}")
    String srvName;

    /**
     * The service's row stays locked until the increased value is saved, so no two callers get
     * the same id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public long getUniqueId() throws Exception {
        repository.insertIfAbsent(srvName);
        UniqueId uniqueId = repository.findBySrvName(srvName);
        uniqueId.setCurrentId(uniqueId.getCurrentId() + 1);
        repository.save(uniqueId);
        return uniqueId.getCurrentId();
    }

    /**
     * The id's bytes in URL-safe base64 without padding. The call to getUniqueId doesn't pass
     * through Spring's proxy, so this method holds the transaction itself.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String getUniqueId2Base64() throws Exception {
        byte[] bytes = BigInteger.valueOf(getUniqueId()).toByteArray();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
