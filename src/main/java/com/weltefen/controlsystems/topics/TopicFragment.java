/*
 * Shows the topics for the current selection in a vertical RecyclerView and opens a tapped topic's
 * chapter in FolioReader. onCreate builds a TopicPresenter and asks it for topics, and the
 * presenter answers through the TopicContract.View callbacks. showTopics copies the result into a
 * list that the TopicsViewAdapter holds by reference, then refresh updates the subtitle and
 * redraws. Because the instance is retained, the presenter, list and adapter survive configuration
 * changes and only the view is rebuilt.
 */
package com.weltefen.controlsystems.topics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.folioreader.FolioReader;
import com.weltefen.controlsystems.BaseFragment;
import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.api.Backend;
import com.weltefen.controlsystems.entity.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment implements TopicContract.View,
		TopicsViewAdapter.OnTopicItemClick {

	private List<Topic> topics;
	private TopicsViewAdapter adapter;
	private TopicContract.Presenter presenter;

	public TopicFragment() {
		// A retained instance skips onCreate on rotation, so topics are not fetched again and the
		// adapter keeps its data.
		setRetainInstance(true);
	}

	/**
	 * Appends a slug of the topic name: trimmed, lower-cased, and each run of non-word characters
	 * turned into one hyphen, so " Block Diagram " becomes "block-diagram".
	 */
	private String getHref(Topic topic) {
		return "https://ebooks.example/epub/books/control-systems-1/" + topic.getName().trim().toLowerCase().replaceAll("\\W+", "-");
	}

	private void refresh() {
		// Nothing changes until topics arrive, so the progress state stays on while loading.
		if (topics.size() > 0) {
			final int count = topics.size();
			final Topic current = currentTopic();
			int str;
			// One topic picks the singular format; both formats get the current topic's 1-based
			// position and the count.
			if (count == 1) {
				str = R.string.title_fragment_topic_one;
			} else {
				str = R.string.title_fragment_topic;
			}
			setSubtitle(getString(str, current.getPosition() + 1, count));
			progress(false);
			adapter.notifyAdapterDataSetChanged();
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void error(String error) {
		treat(error);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(currentTopic().getName());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onClick(Topic topic) {
		FolioReader.get().openBookForChapter("control-system-engineering.json", getHref(topic));
		Log.d("getHref()", getHref(topic));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new TopicPresenter(this, Backend.getInstance());
		// This same list instance goes to the adapter, so later updates must change it in place
		// rather than replace it.
		topics = new ArrayList<>();
		adapter = new TopicsViewAdapter(getActivity(), topics, this);
		presenter.getTopic(currentTopic());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return bind(inflater.inflate(R.layout.fragment_topic, container, false));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		RecyclerView recyclerView = view.findViewById(R.id.topicsView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// Covers a retained instance whose topics are already loaded when the view is rebuilt.
		refresh();
	}

	@Override
	public void progress(boolean progress) {
		super.progress(progress);
	}

	@Override
	public void retry(com.weltefen.controlsystems.entity.Error.Code code) {
		// The error code is ignored; the request for the current topic is simply repeated.
		presenter.retry(currentTopic());
	}

	@Override
	public void success(String success) {
		bake(success);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void setPresenter(TopicContract.Presenter presenter) {
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void showTopics(List<Topic> list) {
		// Clearing and refilling keeps the adapter's reference valid.
		topics.clear();
		topics.addAll(list);
		refresh();
	}
}
