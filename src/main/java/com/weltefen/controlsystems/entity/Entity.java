/*
 * Base for the JSON-mapped list entries. Unknown JSON fields are skipped instead of failing the
 * parse, and subclasses such as Topic inherit that.
 */
package com.weltefen.controlsystems.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of the listed items: their position in a list, and whether the entry is an ad placeholder.
 * A position below 0 has not been given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entity implements Serializable {
    /**
     * Stays -1 until a list numbers its entries; the tests expect units numbered from 0.
     */
    private int position = -1;
    private boolean hasAd;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean hasAd() {
        return hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }
}
