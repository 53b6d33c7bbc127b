/*
 * Unit tests for ArrayUtils and UiUtils on the Robolectric application context. They cover
 * numbering topics, inserting ad entries into the list, relative and last-updated time texts,
 * parsing a feed date, and pulling an image URL out of HTML.
 */
package com.weltefen.controlsystems.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weltefen.controlsystems.entity.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<Topic> topics(int count) {
        List<Topic> topics = new ArrayList<>();
        for (int i = 0; i < count; i++) topics.add(new Topic());
        return topics;
    }

    @Test
    public void mergesAdsAndIndexesTopics() {
        List<Topic> topics = topics(10);
        ArrayUtils.indexTopics("5809484888ebe62c942c6a8f", topics);
        // Ten topics of an unknown unit are numbered 0 to 9 by list index.
        assertEquals(9, topics.get(9).getPosition()); // an unknown unit counts from 0
        // With 5, an ad follows every five topics: 10 topics become 12 entries, with ads at
        // indexes 5 and 11. Topic 5 moves to index 6, and the second ad carries position 1 of its
        // own.
        ArrayUtils.mergeAds(5, topics);
        assertEquals(12, topics.size());
        assertTrue(topics.get(5).hasAd() && topics.get(11).hasAd());
        assertEquals(1, topics.get(11).getPosition());
        assertEquals(5, topics.get(6).getPosition());
    }

    @Test
    public void timeTexts() {
        long now = System.currentTimeMillis();
        assertEquals("Never updated", UiUtils.lastupdated(context, 0));
        // The cases sit on half units: 150 seconds gives 3 minutes, 36 hours a day, 60 hours 3
        // days, and 90 seconds below gives a minute.
        assertEquals("Updated 3 minutes ago", UiUtils.lastupdated(context, now - 150_000));
        assertEquals("Updated a day ago", UiUtils.lastupdated(context, now - 36 * 3_600_000L));
        assertEquals("Updated 3 days ago", UiUtils.lastupdated(context, now - 60 * 3_600_000L));
        assertEquals("a minute ago", UiUtils.readableTimeDifference(context, now - 90_000));
        assertEquals("5 minutes ago", UiUtils.readableTimeDifference(context, now - 300_000));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // feed dates keep English names on any device
        try {
            // The expected value is that GMT instant in epoch milliseconds.
            assertEquals(1772445600000L, UiUtils.localeTime("Mon, 02 Mar 2026 10:00:00 GMT"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void imageUrl() {
        // A protocol-relative src gets "http:" put in front of it.
        assertEquals("http://pictures.example/a.png", UiUtils.url("<p><img src=\"//pictures.example/a.png\" /></p>"));
        // Text with no image tag falls back to a fixed logo URL.
        assertTrue(UiUtils.url("no image, a \"quoted\" word").endsWith("Google_News_Logo.svg.png"));
    }
}
