/*
 * A JPA entity holding one type code with the time its ops data last changed.
 */
package com.yy.aomi.analysis.common.model.entity.mysql;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * When the ops data of one type last changed.
 */
@Entity
public class LastOpsTime {

    /**
     * Null until the row is first saved; the database's identity column assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private int type;

    /**
     * A java.util.Date, so the stored value keeps both the date and the time of day.
     */
    private Date lastOpsTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getLastOpsTime() {
        return lastOpsTime;
    }

    public void setLastOpsTime(Date lastOpsTime) {
        this.lastOpsTime = lastOpsTime;
    }
}
