/*
 * Runs six searches over a 12-video catalog, recording after each how many interstitials have been
 * logged, to check one shows on every third search, then checks where sample ads sit among the
 * result rows.
 */
package com.mibefen.freetubeplayer.lite;

import static com.mibefen.freetubeplayer.lite.Screen.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void searchesShowAdsInResultsAndEveryThirdAnInterstitial() throws IOException {
        Screen screen = new Screen(Screen.catalog(12));
        List<Long> interstitials = new ArrayList<>();
        for (int search = 1; search <= 6; search++) {
            screen.search("video");
            // The log is never cleared between searches, so this count is cumulative and rises by
            // one only at searches 3 and 6.
            interstitials.add(ShadowLog.getLogsForTag("Interstitial").stream()
                    .filter(log -> log.msg.contains("SEARCH")).count());
        }

        assertEquals(List.of(0L, 0L, 1L, 1L, 1L, 2L), interstitials);
        // The big ad above the list is hidden once results show, while row 0 and row 10 of the
        // list carry the sample ad.
        assertEquals(View.GONE, screen.activity.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("Sample advertiser", text(screen.row(0), R.id.native_ad_title));
        View adRow = screen.row(10);
        assertEquals("10", text(adRow, R.id.ad_rank_tv));
        assertEquals("Sample advertiser", text(adRow, R.id.native_ad_title));
        assertEquals("Video 11", text(screen.row(11), R.id.title_tv));
    }
}
