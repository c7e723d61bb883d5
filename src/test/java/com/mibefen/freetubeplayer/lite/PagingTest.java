/*
 * Checks that reaching the footer loads the next page of a 60-video catalog until none is left,
 * and that a failed page shows a retry that loads it once a server is back.
 */
package com.mibefen.freetubeplayer.lite;

import static com.mibefen.freetubeplayer.lite.Screen.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagingTest {
    private final Screen screen;

    public PagingTest() throws IOException {
        screen = new Screen(Screen.catalog(60));
    }

    @Test
    public void scrollingToFooterAppendsPagesUntilNoMore() {
        screen.search("video");
        // 52 rows: a header, the first 50 videos and a loading footer at 51; asking for row 51
        // starts the next page.
        assertEquals(52, screen.list.getCount());

        assertEquals("Video 51", text(screen.row(51), R.id.title_tv));
        // 62 = header, all 60 videos, and the "No more results" footer that replaces the loading
        // one.
        assertEquals(62, screen.list.getCount());
        assertEquals("No more results", ((TextView) screen.row(61)).getText().toString());
    }

    @Test
    public void failedPageShowsRetryAndRetryLoadsIt() throws IOException {
        screen.search("video");
        // With the server stopped, the page fetch started at row 51 fails and the retry shows.
        screen.api.stop();

        View retry = screen.row(51).findViewById(R.id.loading_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // serve starts a new server and repoints the URLs, so the retry reaches it.
        screen.serve(Screen.catalog(60));
        retry.performClick();
        assertEquals("Video 51", text(screen.row(51), R.id.title_tv));
    }
}
