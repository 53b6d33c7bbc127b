/*
 * Logs an error's message under DataSource.TAG, as the default BaseCallback.onError does; the
 * callback argument is not used.
 */
package com.weltefen.controlsystems.api;

import android.util.Log;

import com.weltefen.controlsystems.entity.Error;

public final class BaseCallbackDefaults {

    public static void onError(DataSource.BaseCallback callback, Error error) {
        Log.d(DataSource.TAG, "onError: " + error.message());
    }
}
