/*
 * Each row is read through Screen.row, so walking onto the loading footer also fetches the next
 * page, and the row count can grow while the loop runs.
 */
package com.mibefen.freetubeplayer.lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import videoapi.VideoApiServer;

/**
 * The start: runs MainActivity against the video data API stand-in, searches the words of -Dq
 * (over the catalog of -Dcatalog, if given) and prints each row as shown, footer included.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws IOException {
        String catalog = System.getProperty("catalog");
        Screen screen = new Screen(catalog == null ? VideoApiServer.CATALOG : Paths.get(catalog));
        screen.search(System.getProperty("q", "cat"));
        System.out.println("rows: " + screen.list.getCount());
        // getCount is read on every round, so rows added by a page loaded midway are printed too.
        for (int position = 0; position < screen.list.getCount(); position++) {
            System.out.println("row " + position + ": " + words(screen.row(position)).trim());
        }
    }

    /** The words that show in a view. */
    private static String words(View view) {
        // A hidden view adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each text ends with two spaces to part the words; trim in run drops the last ones.
        if (view instanceof TextView) return ((TextView) view).getText() + "  ";
        StringBuilder words = new StringBuilder();
        // A view that is neither text nor a group, such as an image, adds nothing, since the
        // instanceof ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words.append(words(((ViewGroup) view).getChildAt(i)));
        }
        return words.toString();
    }
}
