/*
 * Drives ContentActivity under Robolectric and checks what it shows and does. `open()` builds one
 * fixed subject, unit and topic and passes them as serializable extras. The tests then poll until
 * the asynchronous content and topic fetches have filled the views before asserting.
 * `TestSupport.useServer()` runs before every test, and the retry test calls it again to undo the
 * unreachable base URL it sets. The favourite test starts HomeActivity first and keeps it, so the
 * home list can be checked after each favourite change.
 */
package com.weltefen.controlsystems.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.TestSupport;
import com.weltefen.controlsystems.api.Backend;
import com.weltefen.controlsystems.data.DatabaseHelper;
import com.weltefen.controlsystems.entity.Subject;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.entity.Unit;
import com.weltefen.controlsystems.home.HomeActivity;
import com.weltefen.controlsystems.util.FlingBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /**
     * Builds the Step Response topic with position 41 and starts ContentActivity with the three
     * objects as "subject", "unit" and "topic" extras. `setup()` takes the activity through
     * create, start and resume before it is returned.
     */
    private static ContentActivity open() {
        Subject subject = new Subject();
        subject.setId("5809484888ebe62c942c6a7e");
        subject.setName("Control Systems Engineering");
        Unit unit = new Unit();
        unit.setId("5809484988ebe62c942c6a92");
        unit.setName("Time Response Analysis");
        Topic topic = new Topic();
        topic.setId("t-step-response");
        topic.setName("Step Response");
        topic.setDescription("Output for a unit step input");
        topic.setSubject(subject.getId());
        topic.setUnit(unit.getId());
        topic.setPosition(41);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("subject", subject).putExtra("unit", unit).putExtra("topic", topic);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPanelsContentAndTopics() throws Exception {
        ContentActivity activity = open();
        TextView content = activity.findViewById(R.id.content);
        RecyclerView topics = activity.findViewById(R.id.topicsView);
        // The content text and the topics list are filled asynchronously, so the test polls until
        // both have something in them; asserting earlier would see empty views.
        TestSupport.await(() -> content.length() > 0 && topics.getChildCount() > 0);

        assertEquals("The step response shows rise time, overshoot and settling time.", content.getText().toString());
        assertEquals(21f, content.getTextSize(), 0.01f);
        View intro = activity.findViewById(R.id.intro);
        // The topic number shown is 42 for the position 41 set in `open()`, and the extro and the
        // list rows use the same "42." form.
        assertEquals("42", text(intro, R.id.topicNumber));
        assertEquals("Output for a unit step input", text(intro, R.id.description));
        View extro = activity.findViewById(R.id.extro);
        assertEquals("42. Step Response", text(extro, R.id.topic));
        assertEquals("Time Response Analysis", text(extro, R.id.unit));

        assertEquals(3, topics.getAdapter().getItemCount()); // two topics and an ad
        assertEquals("42. Step Response", text(topics.getChildAt(0), R.id.name));
        assertEquals("43. Steady State Error", text(topics.getChildAt(1), R.id.name));
        assertEquals("Step Response", activity.getSupportActionBar().getTitle());
        assertEquals("Topic 42 of 2", activity.getSupportActionBar().getSubtitle());
        // The app bar must carry the app's FlingBehavior as its CoordinatorLayout behaviour, set
        // through its layout params.
        assertTrue(((CoordinatorLayout.LayoutParams) activity.findViewById(R.id.appBar).getLayoutParams())
                .getBehavior() instanceof FlingBehavior);

        // Selecting the home item must finish the activity.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteToggleAndShare() {
        // HomeActivity is set up first and kept, so the test can read its screen and see that it
        // picks up favourite changes made from this activity.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ContentActivity activity = open();
        DatabaseHelper helper = new DatabaseHelper(activity);
        View favourite = activity.findViewById(R.id.favourite);

        favourite.performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_colored_24dp,
                shadowOf(((android.widget.ImageButton) favourite).getDrawable()).getCreatedFromResId());
        // The stored description is the unit name and the subject name joined by a newline;
        // HomeActivityTest relies on this layout when a favourite is reopened.
        Topic stored = helper.favourites().get(0);
        assertEquals("Time Response Analysis\nControl Systems Engineering", stored.getDescription());
        // Idling the main looper runs the work posted to the home screen, so its list is up to
        // date before it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.screen(home).contains("Step Response"));

        // A second click asks for confirmation first; the row stays in the database until the
        // dialog's positive button is pressed.
        favourite.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(helper.isFavourite("t-step-response"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(helper.favourites().isEmpty());
        assertTrue(home.findViewById(R.id.emptyView).isShown());

        // Sharing starts a chooser intent, which the shadow records instead of launching.
        activity.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void failedTopicsFetchRetries() throws Exception {
        // Nothing serves on port 1 of the loopback address, so the first topics fetch fails and
        // the activity offers a snackbar action to retry.
        Backend.baseUrl = "http://127.0.0.1:1/";
        ContentActivity activity = open();
        TestSupport.await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        // The base URL is restored before the retry is pressed, so the retried fetch reaches the
        // server and fills the list.
        TestSupport.useServer();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        RecyclerView topics = activity.findViewById(R.id.topicsView);
        TestSupport.await(() -> topics.getChildCount() > 0);
        assertEquals("42. Step Response", text(topics.getChildAt(0), R.id.name));
    }
}
