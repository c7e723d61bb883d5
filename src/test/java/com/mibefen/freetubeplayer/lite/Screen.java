/*
 * Drives MainActivity in Robolectric: serve starts a VideoApiServer on a catalog file and points
 * AppConstants at it, the constructor then builds the activity, and the search, row and box
 * helpers act on its views. Every wait goes through settle, which alternates real sleeps, giving
 * OkHttp and image threads time, with advancing the paused main looper, which runs the results
 * they post.
 */
package com.mibefen.freetubeplayer.lite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import videoapi.VideoApiServer;

/** Drives MainActivity as a user does, against the video data API stand-in. */
class Screen {
    /**
     * Not final: serve replaces it, so a test can stop one server and start another.
     */
    VideoApiServer api;
    final Activity activity;
    final RecyclerView list;

    Screen(Path catalog) throws IOException {
        serve(catalog);
        // setup() takes the activity through create, start and resume, so the search fragment is
        // in place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerV_search);
    }

    /** Starts the API stand-in over the catalog and points the app at it. */
    void serve(Path catalog) throws IOException {
        api = new VideoApiServer(catalog);
        AppConstants.SEARCH_URL = api.url("/search");
        AppConstants.VIDEOS_URL = api.url("/videos");
    }

    /** A catalog file of the given lines. */
    static Path catalog(List<String> lines) throws IOException {
        // Each line is id, title and view count separated by tabs, as catalog(int) writes them.
        return Files.write(Files.createTempFile("catalog", ".tsv"), lines);
    }

    /** A catalog of count videos, "Video 1" with 1000 views and on. */
    static Path catalog(int count) throws IOException {
        List<String> lines = new ArrayList<>();
        // Example: count 2 gives "v1\tVideo 1\t1000" and "v2\tVideo 2\t2000".
        for (int i = 1; i <= count; i++) lines.add("v" + i + "\tVideo " + i + "\t" + i * 1000);
        return catalog(lines);
    }

    /** Opens search from the toolbar, submits the words and waits for the results. */
    void search(String words) {
        submit(words);
        awaitResults();
    }

    /** Waits for the results of the query last submitted. */
    void awaitResults() {
        View spinner = activity.findViewById(R.id.progressBar_search);
        settle(() -> spinner.getVisibility() == View.GONE);
    }

    /** Opens search from the toolbar and submits the words. */
    void submit(String words) {
        // The search view starts closed, so the toolbar item is clicked before the box takes text.
        shadowOf(activity).clickMenuItem(R.id.search);
        EditText box = queryBox();
        box.setText(words);
        // The editor action runs the box's action listener, which submits its text as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    EditText queryBox() {
        return (EditText) searchBar().getChildAt(0);
    }

    View voiceButton() {
        return searchBar().getChildAt(1);
    }

    private ViewGroup searchBar() {
        // The search view's first child is the bar, holding the query box at index 0 and the voice
        // button at index 1.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sv)).getChildAt(0);
    }

    /** Scrolls the list to the row at position and gives its view, after a page that loads there. */
    View row(int position) {
        int count = list.getCount();
        list.setSelection(position);
        // Done when the row has a view and is not a visible loading spinner, or the count changed
        // since the call, so asking for a footer waits for the page it starts.
        settle(() -> shown(position) != null && (!loading(shown(position)) || list.getCount() != count));
        return shown(position);
    }

    private View shown(int position) {
        // ListView children cover only the rows on screen, so the position is shifted by the first
        // visible one; a row off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static boolean loading(View row) {
        View loading = row.findViewById(R.id.loading_rl);
        return loading != null && loading.getVisibility() == View.VISIBLE;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets the app's threads and the main thread work until done, for 15 seconds at most. */
    static void settle(BooleanSupplier done) {
        // 500 rounds of 10 ms real sleep and 20 ms of looper time make the 15 seconds; if done
        // never holds the loop just ends and the caller's asserts fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One more idle after done, so work posted alongside the awaited change also runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
