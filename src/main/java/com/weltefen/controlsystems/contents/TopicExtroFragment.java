/*
 * Shows the current topic's number and name, its unit's name, a share button and a favourite
 * toggle whose icon follows the DatabaseHelper favourites. Views are looked up and filled in
 * onViewCreated, so the click handlers rely on mFavouriteButton already being set there. Every
 * favourite change posts Event.FAVOURITE_REFRESH on the default EventBus for its subscribers, and
 * sets the icon directly instead of calling initFavourite again.
 */
package com.weltefen.controlsystems.contents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.weltefen.controlsystems.BaseFragment;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.data.DatabaseHelper;
import com.weltefen.controlsystems.entity.Error;
import com.weltefen.controlsystems.entity.Topic;

import org.greenrobot.eventbus.EventBus;

public class TopicExtroFragment extends BaseFragment {

    private TextView mUnitView, mTopicView;
    private ImageButton mFavouriteButton;

    /**
     * The icon follows the database state for currentTopic().getId(). It is re-queried each call
     * rather than cached.
     */
    private void initFavourite() {
        if (new DatabaseHelper(getContext()).isFavourite(currentTopic().getId()))
            mFavouriteButton.setImageResource(R.drawable.ic_favorite_colored_24dp);
        else
            mFavouriteButton.setImageResource(R.drawable.ic_favorite_border_colored_24dp);
    }

    /**
     * The arguments bundle is empty. The displayed data comes from currentTopic() and
     * currentUnit(), not from arguments.
     */
    public static TopicExtroFragment newInstance() {
        TopicExtroFragment topicExtroFragment = new TopicExtroFragment();
        Bundle bundle = new Bundle();
        topicExtroFragment.setArguments(bundle);
        return topicExtroFragment;
    }

    void onShareClick() {
        share();
    }

    /**
     * Toggles the favourite state of currentTopic(): removal waits for the positive button of a
     * confirmation dialog and cancel changes nothing, while adding happens at once without asking.
     */
    void onFavouriteClick() {
        final DatabaseHelper helper = new DatabaseHelper(getContext());
        if (helper.isFavourite(currentTopic().getId()))
            new AlertDialog.Builder(getActivity())
                    .setIcon(R.drawable.ic_favorite_border_colored_24dp)
                    .setTitle(R.string.message_remove_favourite)
                    .setPositiveButton(R.string.title_remove,
                            (dialogInterface, i) -> {
                                // currentTopic() is called again at click time, not captured when
                                // the dialog opened.
                                helper.removeFromFavourite(currentTopic().getId());
                                EventBus.getDefault().post(Event.FAVOURITE_REFRESH);
                                mFavouriteButton.setImageResource(R.drawable.ic_favorite_border_colored_24dp);
                                Toast.makeText(getActivity(), R.string.message_removed_from_favourite, Toast.LENGTH_SHORT).show();
                            })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        else {
            Topic topic = currentTopic();
            // Sets the description on the Topic before it is stored, so the saved favourite
            // carries text built from currentUnit().getName().
            topic.setDescription(getString(R.string.desc_favourite, currentUnit().getName()));
            helper.addToFavourite(topic);
            EventBus.getDefault().post(Event.FAVOURITE_REFRESH);
            mFavouriteButton.setImageResource(R.drawable.ic_favorite_colored_24dp);
            Toast.makeText(getActivity(), R.string.message_added_to_favourite, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bind(inflater.inflate(R.layout.fragment_topic_extro, container, false));
    }

    /**
     * Every error code is ignored here.
     */
    @Override
    public void retry(Error.Code code) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.share).setOnClickListener((v -> onShareClick()));
        mFavouriteButton = view.findViewById(R.id.favourite);
        mFavouriteButton.setOnClickListener((v -> onFavouriteClick()));
        mTopicView = view.findViewById(R.id.topic);
        mUnitView = view.findViewById(R.id.unit);

        // A position above -1 gets a 1-based prefix, so position 0 shows "1. Name"; a position of
        // -1 or less shows the name alone.
        mTopicView.setText(currentTopic().getPosition() > -1 ?
                currentTopic().getPosition() + 1 + ". " + currentTopic().getName() :
                currentTopic().getName());

        mUnitView.setText(currentUnit().getName());
        // Runs after mFavouriteButton is assigned above, since initFavourite sets its icon.
        initFavourite();
    }
}
