/*
 * Tests Backend against the local data server. One test fetches each kind of data and checks its
 * mapped fields; the other checks how failures map to error codes. Each callback appends a string
 * to answers, and answer waits for it and takes it, so every request completes before the next
 * starts.
 */
package com.weltefen.controlsystems.api;

import static org.junit.Assert.assertEquals;

import com.weltefen.controlsystems.TestSupport;
import com.weltefen.controlsystems.entity.Channel;
import com.weltefen.controlsystems.entity.Content;
import com.weltefen.controlsystems.entity.Error;
import com.weltefen.controlsystems.entity.Subject;
import com.weltefen.controlsystems.entity.Topic;
import com.weltefen.controlsystems.entity.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    private String answer() throws InterruptedException {
        TestSupport.await(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void fetchesEachKindForTheIdsGiven() throws Exception {
        Backend backend = Backend.getInstance();
        backend.subjects(subjects -> answers.add(subjects.get(0).getName()));
        assertEquals("Control Systems Engineering", answer());

        backend.units("5809484888ebe62c942c6a7e", units -> {
            StringBuilder text = new StringBuilder();
            for (Unit unit : units) text.append(unit.getPosition()).append(' ').append(unit.getName()).append(';');
            answers.add(text.toString());
        });
        // Positions come from indexUnits, numbered from 0 in the order the server lists the units.
        assertEquals("0 Introduction;1 Time Response Analysis;2 Stability;", answer());

        backend.topics("5809484888ebe62c942c6a90", topics -> {
            Topic topic = topics.get(0);
            answers.add(topics.size() + " " + topic.getName() + " " + topic.getUnit() + " " + topic.getUpdatedAt().getTime());
        });
        // updatedAt is checked through getTime, which shows the JSON value was parsed into a Date.
        assertEquals("1 Routh Hurwitz Criterion 5809484888ebe62c942c6a90 1740000000000", answer());

        backend.content("t-closed-loop", (Content content) -> answers.add(content.getText()));
        assertEquals("A closed loop system feeds its output back and acts on the error.", answer());

        backend.news(news -> {
            StringBuilder text = new StringBuilder();
            for (Channel.Item item : news) text.append(item.getTitle()).append(';');
            answers.add(text.toString());
        });
        // The titles are in the order news delivers them after filtering and sorting, with the
        // undated item last.
        assertEquals("Drones that hold their course;PID tuning made simple;Undated note;", answer());
    }

    @Test
    public void failuresReachOnError() throws Exception {
        DataSource.ContentCallback callback = new DataSource.ContentCallback() {
            @Override
            public void onContentFetched(Content content) {
                answers.add("fetched");
            }

            @Override
            public void onError(Error error) {
                answers.add(error.code().name());
            }
        };
        Backend.getInstance().content("no-such-topic", callback);
        // A topic the server has nothing for fails with a non-connection error, which maps to
        // UNKNOWN.
        assertEquals("UNKNOWN", answer());
        // Points Backend at an address it cannot connect to, so the request fails with a
        // connection error and gives UNKNOWN_HOST; setUp restores baseUrl for later tests.
        Backend.baseUrl = "http://127.0.0.1:1/";
        Backend.getInstance().content("t-closed-loop", callback);
        assertEquals("UNKNOWN_HOST", answer());
    }
}
