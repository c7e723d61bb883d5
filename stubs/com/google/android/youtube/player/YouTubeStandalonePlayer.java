package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the video player's intent helper: the player app is not here, so this builds a
 * plain Intent that carries the video and how to play it.
 */
public final class YouTubeStandalonePlayer {
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int startTimeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent("com.google.android.youtube.player.PLAY")
                .putExtra("developer_key", developerKey)
                .putExtra("video_id", videoId)
                .putExtra("start_time_millis", startTimeMillis)
                .putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode);
    }
}
