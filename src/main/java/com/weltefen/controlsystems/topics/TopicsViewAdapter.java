/*
 * Binds a list of topics into RecyclerView rows. Normal entries show a numbered name and a derived
 * last-updated line, and entries flagged as ads use an ad layout. The adapter reads the list it is
 * given without copying it, so the owner's changes appear after notifyAdapterDataSetChanged, which
 * also asks the base class to merge ads at an interval of 5. View type 0 marks a topic row and 1
 * an ad, and that type decides both which holder is created and how it is bound.
 */
package com.weltefen.controlsystems.topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltefen.controlsystems.BaseAdapter;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.entity.Entity;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.util.UiUtils;

import java.util.List;

class TopicsViewAdapter extends BaseAdapter {

	/**
	 * The owner implements this to react to a tapped topic row; ad rows never call it.
	 */
	interface OnTopicItemClick {
		void onClick(Topic topic);
	}

	////////////////////////////////////////////////////////////////////////////////////////

	static class TopicItemViewHolder extends RecyclerView.ViewHolder {

		////////////////////////////////////////////////////////////////////////////////////

		ImageView imageView;
		TextView descriptionView, nameView;

		////////////////////////////////////////////////////////////////////////////////////

		TopicItemViewHolder(View view) {
			super(view);
			imageView = view.findViewById(R.id.icon);
			nameView = view.findViewById(R.id.name);
			descriptionView = view.findViewById(R.id.description);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////

	private final List<Topic> topics;
	private final OnTopicItemClick onTopicItemClick;

	////////////////////////////////////////////////////////////////////////////////////

	TopicsViewAdapter(Context context, List<Topic> topics, OnTopicItemClick onTopicItemClick) {
		super(context);
		this.topics = topics;
		this.onTopicItemClick = onTopicItemClick;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// BaseAdapter
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected List<? extends Entity> getEntities() {
		return topics;
	}

	@Override
	public int getItemCount() {
		return topics.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Ad placeholders sit in the same list as topics, so each entry's flag picks between the
		// two layouts.
		return topics.get(position).hasAd() ? 1 : 0;
	}

	@Override
	public void notifyAdapterDataSetChanged() {
		notifyDataSetChanged();
		mergeAdsAtInterval(5);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final Topic topic = topics.get(position);
		onBindItem(position, holder);
		if (holder.getItemViewType() == 0) {
			TopicItemViewHolder topicHolder = (TopicItemViewHolder) holder;
			// getPosition() + 1 is integer addition before the string join, so position 4 shows as
			// "5. " followed by the name.
			topicHolder.nameView.setText(topic.getPosition() + 1 + ". " + topic.getName());
			topicHolder.descriptionView.setText(UiUtils.fakeLastupdated(holder.itemView.getContext(), topic));
			// The listener captures this row's topic, so a recycled view gets the listener for its
			// new topic on each bind.
			holder.itemView.setOnClickListener(view -> onTopicItemClick.onClick(topic));
		} else {
			bindAd((AdItemViewHolder) holder, topic);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Must match getItemViewType: 0 inflates a topic row, and any other value an ad unit.
		if (viewType == 0) {
			Context context = parent.getContext();
			View view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
			return new TopicItemViewHolder(view);
		} else {
			return createAdViewHolder(parent, R.layout.item_ad_unit);
		}
	}
}
