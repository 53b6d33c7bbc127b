/*
 * Presenter for the topics list. It shows progress, asks the data source for the topics of the
 * given topic's unit, numbers them and hands them to the view. On failure it hides progress and
 * shows the error message.
 */
package com.weltefen.controlsystems.topics;

import com.weltefen.controlsystems.api.DataSource;
import com.weltefen.controlsystems.entity.Error;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.util.ArrayUtils;

import java.util.List;

/**
 * Fetches the topics of the given topic's unit and numbers them from the unit's offset.
 */
public class TopicPresenter implements TopicContract.Presenter {

	private final TopicContract.View view;
	private final DataSource dataSource;

	public TopicPresenter(TopicContract.View view, DataSource dataSource) {
		this.view = view;
		this.dataSource = dataSource;
		// The view gets its presenter here, so construction alone wires the pair.
		view.setPresenter(this);
	}

	@Override
	public void getTopic(Topic topic) {
		view.progress(true);
		dataSource.topics(topic.getUnit(), new DataSource.TopicsCallback() {
			@Override
			public void onTopicsFetched(List<Topic> topics) {
				ArrayUtils.indexTopics(topic.getUnit(), topics);
				view.showTopics(topics);
			}

			@Override
			public void onError(Error error) {
				view.progress(false);
				view.error(error.message());
			}
		});
	}

	@Override
	public void retry(Topic topic) {
		// A retry is just a fresh fetch with the same topic.
		getTopic(topic);
	}
}
