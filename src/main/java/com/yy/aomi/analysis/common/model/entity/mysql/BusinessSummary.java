/*
 * A JPA entity for one row of business lines, with a database-generated key and three string
 * columns.
 */
package com.yy.aomi.analysis.common.model.entity.mysql;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A business line and the person in charge of it; categoryId is the business id that the
 * monitored processes carry.
 */
@Entity
public class BusinessSummary {

    /**
     * Null until the row is first saved; the database's identity column assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Kept as a string, to be matched with the businessid string of a monitored process.
     */
    private String categoryId;

    private String business;

    private String charge;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
