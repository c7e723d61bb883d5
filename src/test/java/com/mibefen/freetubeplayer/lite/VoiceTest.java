/*
 * Checks voice search through the search view's voice button: the recognizer's first result fills
 * the query box, and an empty result list leaves typed text alone; speak answers the started
 * intent, and MainActivity relays that answer to the fragment.
 */
package com.mibefen.freetubeplayer.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import videoapi.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private final Screen screen;

    public VoiceTest() throws IOException {
        screen = new Screen(VideoApiServer.CATALOG);
    }

    @Test
    public void voiceResultFillsSearchBox() {
        // Two results are given; only the first, "sleepy cat", is expected in the box.
        speak("sleepy cat", "sleepy hat");
        assertEquals("sleepy cat", screen.queryBox().getText().toString());
    }

    @Test
    public void emptyVoiceResultLeavesSearchBox() {
        shadowOf(screen.activity).clickMenuItem(R.id.search);
        screen.queryBox().setText("dog");
        // Nothing heard gives an empty EXTRA_RESULTS list, not a missing one.
        speak();
        assertEquals("dog", screen.queryBox().getText().toString());
    }

    /** Taps the voice button and answers the speech recognizer with the words heard. */
    private void speak(String... heard) {
        // Opens the search view first, since the voice button sits in its bar.
        shadowOf(screen.activity).clickMenuItem(R.id.search);
        screen.voiceButton().performClick();
        // Takes the intent the button started, so the answer below is matched to its request.
        ShadowActivity.IntentForResult asked = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // receiveResult calls the activity's onActivityResult with that intent's request code,
        // which MainActivity passes on to the container fragment.
        shadowOf(screen.activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(heard))));
    }
}
