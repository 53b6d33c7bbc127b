/*
 * Client for the data server, loading subjects, units, topics, content and an RSS news feed over
 * HTTP. Every public call goes through async, which runs a fetch on a cached thread pool and posts
 * either the result or an Error to the main looper. list reads JSON arrays with Jackson, and
 * channel parses the feed with an XmlPullParser. Both open their stream through open, which
 * rejects any status but 200. getInstance hands out one shared instance, while baseUrl is static
 * and read on every request.
 */
package com.weltefen.controlsystems.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.weltefen.controlsystems.entity.Channel;
import com.weltefen.controlsystems.entity.Content;
import com.weltefen.controlsystems.entity.Error;
import com.weltefen.controlsystems.entity.Subject;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.entity.Unit;
import com.weltefen.controlsystems.util.ArrayUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The data server's client. Each call fetches off the main thread and answers through its callback
 * on the main thread.
 */
public class Backend implements DataSource {

    /**
     * The data server's address, ending in "/": the system property backend.url, else this machine.
     */
    public static String baseUrl = System.getProperty("backend.url", "http://127.0.0.1:8080/");

    /**
     * Created lazily under the class lock, so all callers share one executor and mapper.
     */
    private static Backend instance;

    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * A cached pool runs overlapping calls on separate threads, so their callbacks can arrive in
     * any order.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized Backend getInstance() {
        if (instance == null) instance = new Backend();
        return instance;
    }

    private interface Fetch<T> {
        T run() throws Exception;
    }

    private <T> void async(BaseCallback callback, Fetch<T> fetch, Consumer<T> onFetched) {
        executor.execute(() -> {
            try {
                T result = fetch.run();
                // Posting to the main looper is what puts onFetched on the main thread; an
                // exception thrown by onFetched itself is not caught here.
                mainHandler.post(() -> onFetched.accept(result));
            } catch (Exception e) {
                // UnknownHostException and ConnectException mean the server could not be reached
                // and become UNKNOWN_HOST. Any other failure, including a non-200 status, a parse
                // error or an empty content list, becomes UNKNOWN, with the exception's text as
                // the message.
                Error error = new Error(e instanceof UnknownHostException || e instanceof ConnectException
                        ? Error.Code.UNKNOWN_HOST : Error.Code.UNKNOWN, e.toString());
                mainHandler.post(() -> callback.onError(error));
            }
        });
    }

    private InputStream open(String path) throws IOException {
        // baseUrl is read on each call, so changing it affects the next request; it must end in
        // "/" because path is appended directly.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
        }
        return connection.getInputStream();
    }

    private <T> List<T> list(String path, Class<T> type) throws IOException {
        // Jackson reads the whole body as a JSON array of type, and the stream is closed
        // afterwards.
        try (InputStream in = open(path)) {
            return mapper.readValue(in, mapper.getTypeFactory().constructCollectionType(List.class, type));
        }
    }

    @Override
    public void subjects(SubjectsCallback callback) {
        async(callback, () -> list("subjects", Subject.class), callback::onSubjectsFetched);
    }

    @Override
    public void units(String subId, UnitsCallback callback) {
        // The subject id is URI-encoded so any string is safe in the query; indexUnits runs on the
        // worker thread before the list is handed back.
        async(callback, () -> ArrayUtils.indexUnits(list("units?subject=" + Uri.encode(subId), Unit.class)),
                callback::onUnitsFetched);
    }

    @Override
    public void topics(String unitId, TopicsCallback callback) {
        async(callback, () -> list("topics?unit=" + Uri.encode(unitId), Topic.class), callback::onTopicsFetched);
    }

    @Override
    public void content(String topicId, ContentCallback callback) {
        // An empty result makes get(0) throw, which async reports as UNKNOWN; otherwise only the
        // first content is used.
        async(callback, () -> list("contents?topic=" + Uri.encode(topicId), Content.class).get(0),
                callback::onContentFetched);
    }

    /**
     * The feed's items without those with restricted words, newest first.
     */
    @Override
    public void news(NewsCallback callback) {
        async(callback, () -> {
            List<Channel.Item> items = ArrayUtils.removeRestrictedWordContainingNewsItems(channel("news").getItems());
            ArrayUtils.sortRssFeeds(items);
            return items;
        }, callback::onNewsFetched);
    }

    private Channel channel(String path) throws Exception {
        Channel channel = new Channel();
        try (InputStream in = open(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // Non-null only between an item's start and end tags, so the channel's own title and
            // description are skipped.
            Channel.Item item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                // name is null for text events; testing the event type first keeps equals from
                // being called on it.
                if (event == XmlPullParser.START_TAG && name.equals("item")) {
                    item = new Channel.Item();
                    channel.getItems().add(item);
                } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
                    item = null;
                } else if (event == XmlPullParser.START_TAG && item != null) {
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the loop's next call moves past it; other child elements are ignored.
                    if (name.equals("title")) item.setTitle(parser.nextText());
                    else if (name.equals("description")) item.setDescription(parser.nextText());
                    else if (name.equals("pubDate")) item.setPubDate(parser.nextText());
                }
            }
        }
        return channel;
    }
}
