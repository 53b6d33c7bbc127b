/*
 * Builds the topic screen. It inflates the layout, sets the content text size and adds the three
 * fragments on first creation. It then asks Backend for the current topic's content, which arrives
 * through onContentFetched or onError on the main thread.
 */
package com.weltefen.controlsystems.contents;

import android.os.Bundle;
import android.widget.TextView;

import com.weltefen.controlsystems.BaseActivity;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.api.Backend;
import com.weltefen.controlsystems.api.DataSource;
import com.weltefen.controlsystems.entity.Content;
import com.weltefen.controlsystems.entity.Error;
import com.weltefen.controlsystems.topics.TopicFragment;

/**
 * A topic: the opening panel, its content at the stored font size, the closing panel and the
 * unit's topics. Started with the subject, unit and topic extras.
 */
public class ContentActivity extends BaseActivity implements DataSource.ContentCallback {

    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        displayHomeAsUp();
        contentView = findViewById(R.id.content);
        contentView.setTextSize(getFontSize());
        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.intro, TopicIntroFragment.newInstance())
                    .replace(R.id.extro, TopicExtroFragment.newInstance())
                    .replace(R.id.topics, new TopicFragment())
                    .commit();
        }
        // The fetch runs on every creation, including after rotation, and its answer replaces
        // whatever the content view shows.
        Backend.getInstance().content(getTopic().getId(), this);
    }

    @Override
    public void onContentFetched(Content content) {
        contentView.setText(content.getText());
    }

    @Override
    public void onError(Error error) {
        // A failure shows its message in place of the text; this screen offers no retry.
        contentView.setText(error.message());
    }
}
