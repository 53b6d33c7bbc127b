/*
 * Checks NotificationActivity against notifications written through DatabaseHelper. It covers the
 * list order, the relative time text, and what a tap on each type opens. It ends by building
 * WebViewActivity from the recorded intent. `store()` fills one row with a title, a body derived
 * from it, a type, a time, optional JSON data and an optional link.
 */
package com.weltefen.controlsystems.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.browser.WebViewActivity;
import com.weltefen.controlsystems.contents.ContentActivity;
import com.weltefen.controlsystems.data.DatabaseHelper;
import com.weltefen.controlsystems.entity.Notification;
import com.weltefen.controlsystems.entity.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private static void store(String title, Notification.Type type, long time, String data, String link) {
        Notification notification = new Notification(title, "Body of " + title);
        notification.type(type);
        notification.time(time);
        notification.data(data);
        notification.setLink(link);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).addNotification(notification);
    }

    @Test
    public void entriesOpenByType() {
        long now = System.currentTimeMillis();
        // TOPIC data carries subject, unit and topic objects as JSON; tapping the row turns the
        // "topic" object into the Topic extra, checked below by its name "Routh".
        store("New topic", Notification.Type.TOPIC, now - 1000,
                "{\"subject\":{\"id\":\"s\"},\"unit\":{\"id\":\"u\"},\"topic\":{\"id\":\"t-routh\",\"name\":\"Routh\"}}", null);
        // Three days old, so it lists last; "Hello", five seconds old, lists second.
        store("News", Notification.Type.NEWS, now - 3_600_000L * 24 * 3, null, "https://news.example/pid");
        store("Hello", Notification.Type.NONE, now - 5000, null, null);
        NotificationActivity activity = Robolectric.setupActivity(NotificationActivity.class);
        RecyclerView list = activity.findViewById(R.id.notificationsView);
        assertEquals(4, list.getAdapter().getItemCount()); // three and an ad

        String[] titles = new String[3];
        // Rows 0 to 2 are the three notifications newest first, so the ad counted above is the
        // fourth item.
        for (int i = 0; i < 3; i++) titles[i] = ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString();
        assertEquals("New topic, Hello, News", String.join(", ", titles));
        // A notification one second old shows as "just now".
        assertEquals("just now", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Routh", ((Topic) intent.getSerializableExtra("topic")).getName());

        // A NONE notification starts nothing when tapped.
        list.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A NEWS entry opens WebViewActivity with the notification title as its "title" extra.
        list.getChildAt(2).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("News", intent.getStringExtra("title"));

        // Building WebViewActivity from that same intent shows the link reaches the WebView and
        // the title reaches the action bar.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://news.example/pid", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("News", web.getSupportActionBar().getTitle());
    }
}
