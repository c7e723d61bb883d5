/*
 * Searches VideoApiServer's default catalog and checks the rows: header at 0, ranked videos with
 * title, views and thumbnail, then the footer; also tapping to play, a new search replacing old
 * rows, fallbacks for missing fields, and batching of video-detail URLs.
 */
package com.mibefen.freetubeplayer.lite;

import static com.mibefen.freetubeplayer.lite.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import videoapi.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Screen screen;

    public SearchTest() throws IOException {
        screen = new Screen(VideoApiServer.CATALOG);
    }

    @Test
    public void searchListsHeaderVideosAndFooter() {
        screen.search("cat");

        // 6 rows: header, four matching videos and the footer.
        assertEquals(6, screen.list.getCount());
        View first = screen.row(1);
        assertEquals("1", text(first, R.id.rank_tv));
        assertEquals("Cat plays the piano", text(first, R.id.title_tv));
        assertEquals("1.2M Views", text(first, R.id.views_tv));
        ImageView thumbnail = first.findViewById(R.id.img_ablum);
        // The thumbnail loads on a thread of its own, so the test waits for a drawable before
        // asserting.
        Screen.settle(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());
        assertEquals("Dog and cat best friends", text(screen.row(4), R.id.title_tv));
        assertEquals("No more results", ((TextView) screen.row(5)).getText().toString());
    }

    @Test
    public void tappingRowPlaysItsVideo() {
        screen.search("cat");

        screen.row(1).performClick();
        // The played video's id travels in the started activity's video_id extra.
        assertEquals("cat01", shadowOf(screen.activity).getNextStartedActivity().getStringExtra("video_id"));
    }

    @Test
    public void newSearchReplacesRowsAndRanksFromOne() {
        screen.search("cat");
        screen.submit("sea");
        // Rows clear as soon as the new query is submitted, before its results come back.
        assertEquals(0, screen.list.getCount());
        screen.awaitResults();

        // 5 rows: header, three sea videos and the footer.
        assertEquals(5, screen.list.getCount());
        View first = screen.row(1);
        assertEquals("1", text(first, R.id.rank_tv));
        assertEquals("Whales near the coast", text(first, R.id.title_tv));
    }

    @Test
    public void videoWithoutTitleOrViewCountShowsUnknownNameAndNoViews() throws IOException {
        // The first line has an empty title and count; the second has a title and "-" as a count
        // that is no number.
        screen.serve(Screen.catalog(List.of("bare1\t\t", "bare2\tNo count\t-")));
        screen.search("bare");

        View row = screen.row(1);
        // An empty title shows "unknown name"; neither a blank nor a non-numeric count shows any
        // views text.
        assertEquals("unknown name", text(row, R.id.title_tv));
        assertEquals("", text(row, R.id.views_tv));
        assertEquals("", text(screen.row(2), R.id.views_tv));
    }

    @Test
    public void buildVideoDetailUrlsMakesOneUrlPer50Ids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 120; i++) ids.add("v" + i);

        // 120 ids split into batches of 50: 50, 50 and 20, one URL each.
        List<String> urls = SearchFragment.buildVideoDetailUrls(ids);
        assertEquals(3, urls.size());
        assertEquals(String.join(",", ids.subList(50, 100)), Uri.parse(urls.get(1)).getQueryParameter("id"));
        assertEquals(String.join(",", ids.subList(100, 120)), Uri.parse(urls.get(2)).getQueryParameter("id"));
        // No ids give no URLs, not one URL with an empty id list.
        assertTrue(SearchFragment.buildVideoDetailUrls(List.of()).isEmpty());
    }
}
