/*
 * Favourites and notifications storage on the app's SQLite database. Each method opens its own
 * Database and runs one query or write. Try-with-resources then closes the cursor and the
 * database, so no connection outlives a call. A favourite row copies a topic's id, name,
 * description and subject and unit ids. Notifications are written and read through Notification's
 * own ContentValues and cursor constructor.
 */
package com.weltefen.controlsystems.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.weltefen.controlsystems.entity.Notification;
import com.weltefen.controlsystems.entity.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the favourite and notification tables of {@link Database}, closing it after
 * each call.
 */
public class DatabaseHelper {

  private final Context context;

  public DatabaseHelper(Context context) {
    this.context = context;
  }

  public boolean isFavourite(String id) {
    // The id is bound as an argument, not spliced into the SQL; moveToFirst is true exactly when
    // at least one row matched.
    try (Database database = new Database(context); Cursor cursor = database.getReadableDatabase()
        .rawQuery("SELECT id FROM favourite WHERE id = ?", new String[] {id})) {
      return cursor.moveToFirst();
    }
  }

  public void addToFavourite(Topic topic) {
    ContentValues values = new ContentValues();
    // updatedAt and the Entity fields are not stored, so topics read back by favourites have them
    // unset.
    values.put("id", topic.getId());
    values.put("name", topic.getName());
    values.put("description", topic.getDescription());
    values.put("subject_id", topic.getSubject());
    values.put("unit_id", topic.getUnit());
    try (Database database = new Database(context)) {
      database.getWritableDatabase().insert("favourite", null, values);
    }
  }

  public void removeFromFavourite(String id) {
    try (Database database = new Database(context)) {
      database.getWritableDatabase().delete("favourite", "id = ?", new String[] {id});
    }
  }

  public List<Topic> favourites() {
    List<Topic> favourites = new ArrayList<>();
    try (Database database = new Database(context); Cursor cursor = database.getReadableDatabase()
        .rawQuery("SELECT id, name, description, subject_id, unit_id FROM favourite", null)) {
      // Column indexes follow the SELECT order, so the two must change together; a table with no
      // rows yields an empty list.
      while (cursor.moveToNext()) {
        Topic topic = new Topic();
        topic.setId(cursor.getString(0));
        topic.setName(cursor.getString(1));
        topic.setDescription(cursor.getString(2));
        topic.setSubject(cursor.getString(3));
        topic.setUnit(cursor.getString(4));
        favourites.add(topic);
      }
    }
    return favourites;
  }

  public void addNotification(Notification notification) {
    try (Database database = new Database(context)) {
      database.getWritableDatabase().insert(Notification.TABLE_NAME, null, notification.contentValues());
    }
  }

  /**
   * Newest first.
   */
  public List<Notification> notifications() {
    List<Notification> notifications = new ArrayList<>();
    try (Database database = new Database(context); Cursor cursor = database.getReadableDatabase()
        .query(Notification.TABLE_NAME, null, null, null, null, null, Notification.TIME + " DESC")) {
      while (cursor.moveToNext()) {
        notifications.add(new Notification(cursor));
      }
    }
    return notifications;
  }
}
