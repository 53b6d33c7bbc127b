/*
 * Declares the data fetches the app uses, each handing its result to a callback: subjects, then
 * units by subject id, topics by unit id and content by topic id, plus a news list of Channel
 * items. Every callback extends BaseCallback, whose default onError only logs the error message
 * under TAG, so an implementer that does not override it shows nothing to the user.
 */
package com.weltefen.controlsystems.api;

import android.util.Log;

import com.weltefen.controlsystems.entity.Channel;
import com.weltefen.controlsystems.entity.Content;
import com.weltefen.controlsystems.entity.Error;
import com.weltefen.controlsystems.entity.Subject;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.entity.Unit;

import java.util.List;

public interface DataSource {

    String TAG = "DataSource";

    void subjects(SubjectsCallback callback);

    void units(String subId, UnitsCallback callback);

    void topics(String unitId, TopicsCallback callback);

    void content(String topicId, ContentCallback callback);

    void news(NewsCallback callback);

    /**
     * The default onError logs the same line as BaseCallbackDefaults.onError.
     */
    interface BaseCallback {
        default void onError(Error error) {
            Log.d(TAG, "onError: " + error.message());
        }
    }

    interface SubjectsCallback extends BaseCallback {
        void onSubjectsFetched(List<Subject> subjects);
    }

    interface UnitsCallback extends BaseCallback {
        void onUnitsFetched(List<Unit> units);
    }

    interface TopicsCallback extends BaseCallback {
        void onTopicsFetched(List<Topic> topics);
    }

    interface ContentCallback extends BaseCallback {
        void onContentFetched(Content content);
    }

    interface NewsCallback extends BaseCallback {
        void onNewsFetched(List<Channel.Item> news);
    }
}
