package com.google.android.a.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the video player's intent helper: the player app is not here, so this builds a
 * plain Intent that carries the video and how to play it.
 */
public final class b_2 {
    public static Intent a(Activity activity, String developerKey, String videoId, int startTimeMillis,
                           boolean autoplay, boolean lightboxMode) {
        return new Intent("com.google.android.a.a.PLAY")
                .putExtra("developer_key", developerKey)
                .putExtra("video_id", videoId)
                .putExtra("start_time_millis", startTimeMillis)
                .putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode);
    }
}
