/*
 * JSON-mapped content entry holding a topic id and its text; Backend returns the first one for a
 * topic and ContentActivity shows its text.
 */
package com.weltefen.controlsystems.entity;

/**
 * The content text of the topic whose id is topic.
 */
public class Content extends Entity {
    private String topic;
    private String text;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
