/*
 * Contract between the topics screen and its presenter: the view shows progress, messages and
 * topic lists, and the presenter fetches and retries.
 */
package com.weltefen.controlsystems.topics;

import com.weltefen.controlsystems.entity.Topic;

import java.util.List;

public interface TopicContract {

	interface View {
		void progress(boolean progress);

		void error(String error);

		void success(String success);

		void setPresenter(Presenter presenter);

		void showTopics(List<Topic> list);
	}

	interface Presenter {
		void getTopic(Topic topic);

		void retry(Topic topic);
	}
}
