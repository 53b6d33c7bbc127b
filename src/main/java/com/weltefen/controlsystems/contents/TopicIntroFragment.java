/*
 * Fills an introduction view for the current topic: its name, its unit's name and, for topics with
 * a position, a 1-based number and the topic description. It reads currentTopic() and
 * currentUnit() from BaseFragment rather than from arguments, so newInstance passes an empty
 * bundle, and retry ignores every error code.
 */
package com.weltefen.controlsystems.contents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltefen.controlsystems.BaseFragment;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.entity.Error;

public class TopicIntroFragment extends BaseFragment {

    public static TopicIntroFragment newInstance() {
        TopicIntroFragment topicIntroFragment = new TopicIntroFragment();
        Bundle bundle = new Bundle();
        topicIntroFragment.setArguments(bundle);
        return topicIntroFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bind(inflater.inflate(R.layout.fragment_topic_intro, container, false));
    }

    @Override
    public void retry(Error.Code code) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView topicView = view.findViewById(R.id.topic);
        TextView unitView = view.findViewById(R.id.unit);
        TextView topicNumberView = view.findViewById(R.id.topicNumber);
        TextView descriptionView = view.findViewById(R.id.description);


        topicView.setText(currentTopic().getName());
        unitView.setText(currentUnit().getName());

        // Position 2 shows the number "3" and the description; at -1 or below the number is
        // cleared and the description view keeps the text the layout gave it.
        if (currentTopic().getPosition() > -1) {
            topicNumberView.setText("" + (currentTopic().getPosition() + 1));
            descriptionView.setText(currentTopic().getDescription());
        } else {
            topicNumberView.setText("");
        }
    }
}
