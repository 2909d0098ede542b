/*
 * A JPA entity whose key the caller supplies, with the time the chain was last seen.
 */
package com.yy.aomi.analysis.common.model.entity.mysql;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A service call chain, known by its key, and when it was last seen.
 */
@Entity
public class SerCallChain {

    /**
     * Assigned, not generated, so saving a chain whose key already exists updates that row.
     */
    @Id
    private String chainKey;

    /**
     * deleteOverdue in SerCallChainDaoImpl removes the rows whose value here is older than its
     * cutoff.
     */
    private Date modifyTime;

    public SerCallChain() {
    }

    public SerCallChain(String chainKey, Date modifyTime) {
        this.chainKey = chainKey;
        this.modifyTime = modifyTime;
    }

    public String getChainKey() {
        return chainKey;
    }

    public void setChainKey(String chainKey) {
        this.chainKey = chainKey;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
