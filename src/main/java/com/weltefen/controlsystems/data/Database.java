/*
 * Creates and migrates the app's SQLite schema: a notification table whose column names come from
 * the Notification constants, and a favourite table made only of text columns. SQLiteOpenHelper
 * calls onCreate when no database exists yet, and onUpgrade when the stored version is below
 * DATABASE_VERSION.
 */
package com.weltefen.controlsystems.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltefen.controlsystems.entity.Notification;

public class Database extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "quartz.db";

  /**
   * Raising this number makes SQLiteOpenHelper run onUpgrade on devices that already have the
   * database; version 2 is the one with the picture and link columns.
   */
  private static final int DATABASE_VERSION = 2;

  public Database(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override public void onCreate(SQLiteDatabase database) {
    database.execSQL("CREATE TABLE " + Notification.TABLE_NAME + "( " + Notification.ID + " INTEGER PRIMARY_KEY, "
        + Notification.TITLE + " TEXT, "
        + Notification.BODY + " TEXT, "
        + Notification.TYPE + " INTEGER, "
        + Notification.DATA + " TEXT, "
        + Notification.PICTURE + " TEXT, "
        + Notification.LINK + " TEXT, "
        + Notification.TIME + " INTEGER );");
    // Every favourite column is TEXT, ids included, so the unit and subject ids come back as
    // strings.
    database.execSQL("CREATE TABLE favourite ( id TEXT, " +
        "name TEXT, " +
        "photo TEXT, " +
        "description TEXT, " +
        "subject_id TEXT, " +
        "subject_name TEXT, " +
        "unit_id TEXT, " +
        "unit_name TEXT " +
        " );");
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only a version-1 database needs work, since a fresh install already gets picture and link
    // from onCreate; the '' default makes older rows read back as empty strings instead of null.
    if (oldVersion == 1) {
      db.execSQL("ALTER TABLE " + Notification.TABLE_NAME + " ADD COLUMN " + Notification.PICTURE + " TEXT DEFAULT '';");
      db.execSQL("ALTER TABLE " + Notification.TABLE_NAME + " ADD COLUMN " + Notification.LINK + " TEXT DEFAULT '';");
    }
  }
}
