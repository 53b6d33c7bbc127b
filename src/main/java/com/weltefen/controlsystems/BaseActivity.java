/*
 * Shared base for the app's activities. It reads the Subject, Topic and Unit passed as
 * serializable intent extras, keeps the font size in default shared preferences, loads a banner ad
 * whenever a layout with an adView is set, and runs an interstitial ad that ends the activity.
 * onCreate must run before getFontSize or saveFontSize, since it assigns preferences.
 * initInterstitialAd must run before showInterstitialAd, since only it assigns interstitialAd. The
 * remaining methods start share, email or store intents.
 */
package com.weltefen.controlsystems;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.weltefen.controlsystems.entity.Subject;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.entity.Unit;

public class BaseActivity extends AppCompatActivity {
    private SharedPreferences preferences;
    InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * With no intent or no "subject" extra, returns a new Subject with a fixed id and name rather
     * than null, unlike getTopic and getUnit, which return null in that case; a present extra is
     * cast without a type check.
     */
    protected Subject getSubject() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("subject")) {
            Subject subject = new Subject();
            subject.setId("5809484888ebe62c942c6a7e");
            subject.setName("Control Systems Engineering");
            return subject;
        } else
            return (Subject) intent.getSerializableExtra("subject");
    }

    protected Topic getTopic() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("topic")) {
            return null;
        } else
            return (Topic) intent.getSerializableExtra("topic");
    }

    protected Unit getUnit() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("unit"))
            return null;
        else
            return (Unit) intent.getSerializableExtra("unit");
    }

    public void displayHomeAsUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Starts the chooser only when some app resolves the mailto ACTION_SENDTO intent; with none,
     * the call does nothing. The subject and empty body are URI-encoded so spaces and the colon
     * survive the query string.
     */
    public void feedback() {
        Uri uri = Uri.parse(
                "mailto:support@example.com?subject=" + Uri.encode("Feedback : " + getString(R.string.app_name)) + "&body=" + Uri.encode(""));
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivity(Intent.createChooser(intent, "Send email"));
    }

    public int getFontSize() {
        // Returns 21 until saveFontSize has stored a value under the same "fontSize" key.
        return preferences.getInt("fontSize", 21);
    }

    public void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.main_interstitial));
        // Closing the ad or leaving the app from it finishes this activity; a failed load only
        // leaves the ad unloaded, which makes showInterstitialAd finish at once.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                finish();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Builds the message from the app name and a store link for this package name, then lets the
     * user pick a target app.
     */
    public void invite() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        String shareBody = "Inviting you to contribute on " + getResources().getString(R.string.app_name) + " app";
        shareBody = shareBody + "\nJoin me : https://play.google.com/store/apps/details?id=" + getPackageName();
        i.putExtra(Intent.EXTRA_SUBJECT, "Just check this amazing app!");
        i.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    public void more() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button acts as Back, but the item still goes to super and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveFontSize(int fontSize) {
        preferences.edit().putInt("fontSize", fontSize).apply();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        //init AdMob
        adView = findViewById(R.id.adView);

        // Layouts without a view with id adView get no banner; the lookup runs on each
        // setContentView call, so every such layout loads its own ad.
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Sends the same subject and text as invite.
     */
    public void share() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        String shareBody = "Inviting you to contribute on " + getResources().getString(R.string.app_name) + " app";
        shareBody = shareBody + "\nJoin me : https://play.google.com/store/apps/details?id=" + getPackageName();
        i.putExtra(Intent.EXTRA_SUBJECT, "Just check this amazing app!");
        i.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    public void showInterstitialAd() {
        // Either way the activity ends: at once when no ad has loaded, or through the listener
        // after the ad is closed or the user leaves from it.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }
}
