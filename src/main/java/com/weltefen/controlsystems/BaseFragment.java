/*
 * Base for fragments that run inside a BaseActivity. It reads the activity's current topic and
 * unit, and sets the action bar title and subtitle. It toggles an optional progress view that bind
 * looks up, and it reports errors in a Snackbar whose action calls the subclass's retry.
 */
package com.weltefen.controlsystems;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.weltefen.controlsystems.entity.Error;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.entity.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shared base for the app's fragments, hosted by a {@link BaseActivity}. It is subscribed to
 * EventBus's default bus from onCreate to onDestroy.
 */
public abstract class BaseFragment extends Fragment {

    public enum Event {
        FAVOURITE_REFRESH
    }

    private View progressView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(Event event) {
    }

    public abstract void retry(Error.Code code);

    /**
     * Finds the layout's progress view, if it has one, and returns the view.
     */
    protected View bind(View view) {
        // Null when the layout has no R.id.progress, and then progress does nothing; bind must run
        // before progress has any effect.
        progressView = view.findViewById(R.id.progress);
        return view;
    }

    /**
     * Precondition: the fragment is attached to a BaseActivity, otherwise getActivity is null or
     * the cast fails. The same holds for currentUnit and share.
     */
    protected Topic currentTopic() {
        return ((BaseActivity) getActivity()).getTopic();
    }

    protected Unit currentUnit() {
        return ((BaseActivity) getActivity()).getUnit();
    }

    protected void share() {
        ((BaseActivity) getActivity()).share();
    }

    protected void setTitle(CharSequence title) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(title);
    }

    protected void setSubtitle(CharSequence subtitle) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) actionBar.setSubtitle(subtitle);
    }

    public void progress(boolean progress) {
        if (progressView != null) progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the error with a retry action.
     */
    protected void treat(String error) {
        // getView is non-null only once the fragment's view exists. The retry action always passes
        // UNKNOWN, whatever the failure was. The indefinite Snackbar stays until the action is
        // tapped or it is dismissed.
        Snackbar.make(getView(), error, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, view -> retry(Error.Code.UNKNOWN))
                .show();
    }

    protected void bake(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
