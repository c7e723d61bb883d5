/*
 * Starts MainActivity without searching and checks the first screen: the toolbar's search item,
 * the big native ad fully shown in place, and exactly one interstitial logged.
 */
package com.mibefen.freetubeplayer.lite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Toolbar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsSearchScreenWithBigAdAndInterstitial() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the main looper two seconds ahead so posted work, such as the interstitial's load
        // callback, has run before the checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Search", toolbar.getMenu().findItem(R.id.search).getTitle().toString());
        View bigAd = activity.findViewById(R.id.native_ad_container);
        assertEquals("Sample advertiser", Screen.text(bigAd, R.id.native_ad_title));
        assertEquals(1f, bigAd.getAlpha(), 0f);
        assertEquals(0f, bigAd.getTranslationY(), 0f);
        assertEquals(1, ShadowLog.getLogsForTag("Interstitial").size());
    }
}
