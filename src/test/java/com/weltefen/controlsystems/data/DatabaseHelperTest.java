/*
 * Exercises DatabaseHelper directly on the Robolectric application context. Favourite topics
 * round-trip through add, `isFavourite`, listing and removal. Notifications read back ordered by
 * time. A database file left at schema version 1 is upgraded, with its rows kept, when the helper
 * first opens it.
 */
package com.weltefen.controlsystems.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.weltefen.controlsystems.entity.Notification;
import com.weltefen.controlsystems.entity.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The helper is created with the test instance, yet the upgrade test still sees its
     * hand-written file. So the helper opens its database only when first queried, and a test can
     * lay down an old file before that.
     */
    private final DatabaseHelper helper = new DatabaseHelper(context);

    @Test
    public void favouritesAreStoredListedAndRemoved() {
        Topic topic = new Topic();
        topic.setId("t-routh");
        topic.setName("Routh Hurwitz Criterion");
        topic.setDescription("Stability\nControl Systems Engineering");
        topic.setSubject("5809484888ebe62c942c6a7e");
        topic.setUnit("5809484888ebe62c942c6a90");
        helper.addToFavourite(topic);
        assertTrue(helper.isFavourite("t-routh"));
        Topic stored = helper.favourites().get(0);
        // All five fields are joined into one string so a single assertion shows which one
        // differs; the description keeps its embedded newline.
        assertEquals("t-routh Routh Hurwitz Criterion Stability\nControl Systems Engineering "
                        + "5809484888ebe62c942c6a7e 5809484888ebe62c942c6a90",
                String.join(" ", stored.getId(), stored.getName(), stored.getDescription(), stored.getSubject(), stored.getUnit()));
        helper.removeFromFavourite("t-routh");
        assertFalse(helper.isFavourite("t-routh"));
        assertTrue(helper.favourites().isEmpty());
    }

    @Test
    public void notificationsReadBackNewestFirst() {
        // Times are inserted out of order (1000, 3000, 2000), so the read-back order must come
        // from the time column, not from insertion order: 3000 first, then 2000.
        for (long time : new long[] {1000, 3000, 2000}) {
            Notification notification = new Notification("Title " + time, "Body");
            notification.type(Notification.Type.PROMOTION);
            notification.time(time);
            notification.data("{}");
            notification.setPicture("https://pictures.example/" + time);
            notification.setLink("https://links.example/" + time);
            helper.addNotification(notification);
        }
        List<Notification> notifications = helper.notifications();
        Notification newest = notifications.get(0);
        assertEquals("Title 3000 Body PROMOTION {} https://pictures.example/3000 https://links.example/3000 3000",
                String.join(" ", newest.title(), newest.body(), newest.type().name(), newest.data(),
                        newest.getPicture(), newest.getLink(), String.valueOf(newest.time())));
        assertEquals(2000, notifications.get(1).time());
    }

    @Test
    public void versionOneUpgradesAndKeepsRows() {
        // Writes `quartz.db` by hand with the version 1 tables, which have no picture or link
        // columns, and sets its version to 1 so the helper takes the upgrade path on first open.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("quartz.db"), null);
        old.execSQL("CREATE TABLE notification ( _id INTEGER PRIMARY_KEY, title TEXT, body TEXT, type INTEGER, data TEXT, time INTEGER );");
        old.execSQL("CREATE TABLE favourite ( id TEXT, name TEXT, photo TEXT, description TEXT, subject_id TEXT, "
                + "subject_name TEXT, unit_id TEXT, unit_name TEXT );");
        old.execSQL("INSERT INTO notification (title, body, type, data, time) VALUES ('Old', 'Kept', 2, '', 5)");
        old.setVersion(1);
        old.close();

        Notification kept = helper.notifications().get(0);
        // The old row survives the upgrade. Type 2 reads back as NONE, and the picture and link
        // that version 1 lacked read back as empty strings, which gives the two trailing spaces in
        // "Old Kept NONE  "; a null would have joined as "null".
        assertEquals("Old Kept NONE  ", String.join(" ", kept.title(), kept.body(), kept.type().name(),
                kept.getPicture(), kept.getLink()));
    }
}
