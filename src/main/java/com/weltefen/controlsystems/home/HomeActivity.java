/*
 * The launcher screen. It prepares the interstitial ad in onCreate and shows the favourites
 * fragment. Its menu items run the notifications, share, invite, feedback and more actions.
 */
package com.weltefen.controlsystems.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.weltefen.controlsystems.BaseActivity;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.home.favourite.FavouriteFragment;
import com.weltefen.controlsystems.notification.NotificationActivity;

/**
 * The launcher: the favourites list. Back shows the interstitial as the exit step.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initInterstitialAd();
        // Skipped on recreation, when the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FavouriteFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.notifications) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (id == R.id.share) {
            share();
        } else if (id == R.id.invite) {
            invite();
        } else if (id == R.id.feedback) {
            feedback();
        } else if (id == R.id.more) {
            more();
        } else {
            // Unmatched items go to the default handling; returning true below marks the others as
            // consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so leaving the screen is up to showInterstitialAd;
        // initInterstitialAd ran in onCreate, before any back press.
        showInterstitialAd();
    }
}
