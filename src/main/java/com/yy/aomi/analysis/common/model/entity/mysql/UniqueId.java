/*
 * A JPA entity counting the ids given out to one service, one row per service name.
 */
package com.yy.aomi.analysis.common.model.entity.mysql;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * The last unique id handed out to one service.
 */
@Entity
public class UniqueId {

    /**
     * Null until the row is first saved; the database's identity column assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * The lookup key; UniqueIdDaoImpl finds the row by this name.
     */
    private String srvName;

    /**
     * UniqueIdDaoImpl adds one to this, saves the row and hands the new value out as the next id.
     */
    private long currentId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public long getCurrentId() {
        return currentId;
    }

    public void setCurrentId(long currentId) {
        this.currentId = currentId;
    }
}
