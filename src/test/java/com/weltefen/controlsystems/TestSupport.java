/*
 * Test helpers for running Backend against a local data server under Robolectric. useServer starts
 * the server the first time and points Backend.baseUrl at it on every call. await pumps the main
 * looper until a condition holds, which is how Backend's posted callbacks get run. screen collects
 * the visible text of an activity.
 */
package com.weltefen.controlsystems;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltefen.controlsystems.api.Backend;

import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import dataserver.DataServer;

/**
 * Starts the data server's stand-in once and points Backend at it; waits for Backend's answers.
 */
public final class TestSupport {
    private static String serverUrl;

    public static synchronized void useServer() throws Exception {
        if (serverUrl == null) {
            // The server starts once per test run, and its port is read back from its address.
            serverUrl = "http://127.0.0.1:" + DataServer.start(0, Paths.get("stubs/data")).getAddress().getPort() + "/";
        }
        // Reset on every call, so a test that changed baseUrl does not affect the next one.
        Backend.baseUrl = serverUrl;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs the runnables Backend posted to the main looper; the sleep gives the worker
            // thread time to finish its fetch.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The text of every shown TextView, a line each. */
    public static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view prunes its whole subtree. Children are visited in order, so text comes out
        // depth-first, and buttons count because they are TextViews.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
