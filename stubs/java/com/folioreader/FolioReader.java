// Stand-in for the FolioReader book reader, which can't be had here: it logs the chapter it was
// asked to open.
package com.folioreader;

import android.util.Log;

public class FolioReader {
    private static final FolioReader INSTANCE = new FolioReader();

    public static FolioReader get() {
        return INSTANCE;
    }

    public void openBookForChapter(String book, String href) {
        Log.i("FolioReader", "open " + book + " at " + href);
    }
}
