/*
 * Notification model stored as one SQLite row and shown in the notification list. The Cursor
 * constructor reads a row by column name, and contentValues() writes the same fields under the
 * same names, storing Type as its ordinal. Database uses the same column-name constants when it
 * creates the table, so schema, reads and writes stay in step. Data is the JSON shape, read with
 * Jackson, that a TOPIC notification carries in its data string.
 */
package com.weltefen.controlsystems.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

public class Notification extends Entity implements Serializable {

  public static final String TABLE_NAME = "notification";

  public static final String ID = "_id";

  public static final String TITLE = "title";

  public static final String BODY = "body";

  public static final String TYPE = "type";

  /**
   * Meaning depends on type: NotificationAdapter parses it as Data JSON for TOPIC and loads it as
   * an image for a PROMOTION that has no picture.
   */
  public static final String DATA = "data";
  public static final String PICTURE = "picture";
  public static final String LINK = "link";

  public static final String TIME = "time";

  private String title;

  private String body;

  private Type type;

  private String data;

  private String picture;

  private String link;

  private long time;

  public Notification() {
  }

  /**
   * The cursor must be on a row and must contain every column read here; the _id column is not
   * read.
   */
  public Notification(Cursor cursor) {
    title = cursor.getString(cursor.getColumnIndex(Notification.TITLE));
    body = cursor.getString(cursor.getColumnIndex(Notification.BODY));
    // Type is stored as its ordinal, so a stored 3 becomes values()[3], which is NEWS; a number
    // outside 0..3 throws ArrayIndexOutOfBoundsException.
    type = Type.values()[cursor.getInt(cursor.getColumnIndex(Notification.TYPE))];
    picture = cursor.getString(cursor.getColumnIndex(PICTURE));
    link = cursor.getString(cursor.getColumnIndex(LINK));
    data = cursor.getString(cursor.getColumnIndex(Notification.DATA));
    time = cursor.getLong(cursor.getColumnIndex(Notification.TIME));
  }

  public Notification(String title, String body) {
    this.title = title;
    this.body = body;
  }

  public String body() {
    return body;
  }

  /**
   * Mirrors the cursor constructor and leaves the id out; type must be set first, because
   * type.ordinal() throws NullPointerException when it is null, as it is after the title/body
   * constructor.
   */
  public ContentValues contentValues() {
    ContentValues values = new ContentValues();
    values.put(Notification.TITLE, title);
    values.put(Notification.BODY, body);
    values.put(Notification.TYPE, type.ordinal());
    values.put(Notification.DATA, data);
    values.put(Notification.PICTURE, picture);
    values.put(Notification.LINK, link);
    values.put(Notification.TIME, time);
    return values;
  }

  public String data() {
    return data;
  }

  public void data(String data) {
    this.data = data;
  }

  public String getLink() {
    return link;
  }

  public String getPicture() {
    return picture;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  public long time() {
    return time;
  }

  public void time(long time) {
    this.time = time;
  }

  public String title() {
    return title;
  }

  public Type type() {
    return type;
  }

  public void type(Type type) {
    this.type = type;
  }

  /**
   * The ordinal is what gets stored (TOPIC 0, PROMOTION 1, NONE 2, NEWS 3), so reordering or
   * inserting constants changes the meaning of rows already saved; new constants belong at the
   * end.
   */
  public enum Type {
    TOPIC,

    PROMOTION,

    NONE,

    NEWS
  }

  /**
   * Unknown JSON fields are ignored when reading, and null fields are left out when writing.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Data {
    private Subject subject;
    private Unit unit;
    private Topic topic;

    public Subject getSubject() {
      return subject;
    }

    public Topic getTopic() {
      return topic;
    }

    public Unit getUnit() {
      return unit;
    }

    public void setSubject(Subject subject) {
      this.subject = subject;
    }

    public void setTopic(Topic topic) {
      this.topic = topic;
    }

    public void setUnit(Unit unit) {
      this.unit = unit;
    }
  }
}
