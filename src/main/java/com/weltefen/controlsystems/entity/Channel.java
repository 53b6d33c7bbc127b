/*
 * Holds the items parsed from an RSS feed; Backend fills items through getItems as it walks the
 * XML.
 */
package com.weltefen.controlsystems.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An RSS channel and its items.
 */
public class Channel implements Serializable {
    /**
     * Final and handed out directly, so callers add to and read this same list.
     */
    private final List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        /**
         * Fields start empty rather than null, so an item lacking a title, description or pubDate
         * still yields a usable string.
         */
        private String title = "";
        private String description = "";
        private String pubDate = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }
    }
}
