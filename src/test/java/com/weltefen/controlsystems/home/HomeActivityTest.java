/*
 * Drives HomeActivity under Robolectric. It covers the favourites list loaded from DatabaseHelper,
 * what a tap on a favourite starts, the reload triggered through EventBus, and the options menu
 * with the back key. Rows are written straight to the database before the activity is set up, so
 * they appear in its first load. The start test also prints the launcher's screen text and menu
 * titles.
 */
package com.weltefen.controlsystems.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.weltefen.controlsystems.BaseFragment;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.TestSupport;
import com.weltefen.controlsystems.contents.ContentActivity;
import com.weltefen.controlsystems.data.DatabaseHelper;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.notification.NotificationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /**
     * Builds a favourite row whose description is the text listed under its name. A null subject
     * marks an entry that does not open ContentActivity when tapped.
     */
    private static Topic favourite(String id, String subject, String description) {
        Topic topic = new Topic();
        topic.setId(id);
        topic.setName("Name " + id);
        topic.setSubject(subject);
        topic.setUnit("5809484988ebe62c942c6a92");
        topic.setDescription(description);
        return topic;
    }

    /**
     * A PopupMenu supplies an empty Menu for `onCreateOptionsMenu` to fill, so the test can read
     * the items' titles and find them by id.
     */
    private static Menu menu(HomeActivity activity) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** The start command: prints what the launcher shows. */
    @Test
    public void start() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        StringBuilder screen = new StringBuilder(TestSupport.screen(activity)).append("menu:");
        Menu menu = menu(activity);
        // Each title is appended as " title;", so the expected tail below states both the titles
        // and their order.
        for (int i = 0; i < menu.size(); i++) screen.append(' ').append(menu.getItem(i).getTitle()).append(';');
        System.out.println(screen);
        assertTrue(screen.toString().contains("No favourites yet"));
        assertTrue(screen.toString().endsWith("menu: Notifications; Share; Invite; Feedback; More apps;"));
    }

    @Test
    public void favouritesOpenAndReload() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.addToFavourite(favourite("t-step-response", "5809484888ebe62c942c6a7e",
                "Time Response Analysis\nControl Systems Engineering"));
        helper.addToFavourite(favourite("t-book", null, "Book chapter"));
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView list = activity.findViewById(R.id.favouriteView);
        assertEquals(3, list.getAdapter().getItemCount()); // two favourites and an ad
        // The list shows each name followed by its description. The first description holds a
        // newline, so it takes two lines of the screen text.
        assertTrue(TestSupport.screen(activity).startsWith("Name t-step-response\n"
                + "Time Response Analysis\nControl Systems Engineering\nName t-book\nBook chapter\n"));

        // Tapping a favourite that has a subject rebuilds Unit and Subject from the two
        // description lines: "Time Response Analysis" becomes the unit name and "Control Systems
        // Engineering" the subject name. It then starts ContentActivity with them and the topic.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Time Response Analysis", ((com.weltefen.controlsystems.entity.Unit) intent.getSerializableExtra("unit")).getName());
        assertEquals("Control Systems Engineering", ((com.weltefen.controlsystems.entity.Subject) intent.getSerializableExtra("subject")).getName());
        assertEquals("t-step-response", ((Topic) intent.getSerializableExtra("topic")).getId());

        list.getChildAt(1).performClick(); // no subject: the book reader, no activity
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The rows are deleted behind the activity's back. Posting FAVOURITE_REFRESH on the
        // default EventBus and idling the main looper makes it reload, leaving zero items, with no
        // ad entry, and the empty view showing.
        helper.removeFromFavourite("t-step-response");
        helper.removeFromFavourite("t-book");
        EventBus.getDefault().post(BaseFragment.Event.FAVOURITE_REFRESH);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.emptyView).isShown());
    }

    @Test
    public void menuActionsAndExit() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        Menu menu = menu(activity);
        // Each slot holds the started component's class name, or the intent's action when it names
        // no component, or null when nothing was started.
        String[] started = new String[5];
        int[] ids = {R.id.notifications, R.id.share, R.id.invite, R.id.more, R.id.feedback};
        for (int i = 0; i < ids.length; i++) {
            MenuItem item = menu.findItem(ids[i]);
            // Every one of the five items must report as handled, including feedback, which starts
            // nothing in this environment.
            assertTrue(activity.onOptionsItemSelected(item));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            started[i] = intent == null ? null
                    : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        }
        assertEquals(NotificationActivity.class.getName(), started[0]);
        assertEquals(Intent.ACTION_CHOOSER, started[1]);
        assertEquals(Intent.ACTION_CHOOSER, started[2]);
        assertEquals(Intent.ACTION_VIEW, started[3]);
        assertNull(started[4]); // no mail app here

        activity.onBackPressed(); // the interstitial never loads: back ends the launcher
        assertTrue(activity.isFinishing());
    }
}
