/*
 * JSON-mapped topic with its id, name, description, the ids of its subject and unit, and an update
 * time. DatabaseHelper stores all of these but updatedAt as a favourite.
 */
package com.weltefen.controlsystems.entity;

import java.util.Date;

/**
 * A topic of a unit. subject and unit hold the ids of its subject and unit.
 */
public class Topic extends Entity {
    private String id;
    private String name;
    private String description;
    private String subject;
    private String unit;
    /**
     * Filled by Jackson from the JSON; the tests read it back with getTime as milliseconds since
     * the epoch.
     */
    private Date updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
