/*
 * Robolectric tests that launch the app's launcher activity and check its seven buttons and its
 * German text-to-speech output. The @Before method resolves the launch intent from the package
 * manager, builds the activity through setup and keeps it in a field that each test reads. The
 * tests read what was spoken from the ShadowTextToSpeech of the activity's tts field. The button
 * test also waits on the activity's speaker so that delayed speech has run before it checks.
 */
package com.dalvira.a310235474.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /** Starts the activity that the manifest's launcher entry names, as Android does. */
    @Before
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so the layout and tts exist
        // before any test runs; the cast fails if the launcher entry names another activity.
        activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void startShowsSevenLabelledButtonsAndCreatesTextToSpeech() {
        assertTrue(activity.getActionBar().isShowing());
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button7};
        for (int id : ids) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
            assertTrue(button.getText().length() > 0);
        }
        // The activity's tts must be the most recently constructed TextToSpeech.
        assertSame(activity.tts, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void eachButtonSpeaksWakePhraseThenPausesThenItsCommand() throws Exception {
        Button[] buttons = {activity.lightsOnButton, activity.lightsOffButton, activity.redLightsButton,
                activity.dimAllLightsButton, activity.brightness80Button, activity.hueLampDimButton,
                activity.livingRoomOffButton};
        String[] commands = {"Schalte alle lichter an", "Schalte alle lichter aus", "Schalte Lichter auf Rot",
                "Dimme alle Lichter", "Stelle die Lichter auf 80%", "Dimme Hue Color Lamp 1 um 50%",
                "Schalte alle Lichter im Wohnzimmer aus"};
        // Minimum pause in milliseconds from click to command for each button, in the same order
        // as buttons: 2000 for the first three buttons and 3000 for the rest.
        long[] pauses = {2000, 2000, 2000, 3000, 3000, 3000, 3000};
        ShadowTextToSpeech shadow = Shadows.shadowOf(activity.tts);
        for (int i = 0; i < buttons.length; i++) {
            // Counts the utterances already spoken so that subList takes only the two spoken for
            // this click.
            int before = shadow.getSpokenTextList().size();
            long start = System.nanoTime();
            buttons[i].performClick();
            // performClick must return within one second, so the pause must not run on the calling
            // thread.
            assertTrue("screen froze", System.nanoTime() - start < 1_000_000_000L);
            // Waits on the future of an empty task submitted to speaker, so speech queued before
            // it has had its turn.
            activity.speaker.submit(() -> { }).get();
            // For example, 3 000 000 000 ns becomes 3000 ms, which passes the 3000 ms bound for
            // button4.
            long elapsedMillis = (System.nanoTime() - start) / 1_000_000;
            List<String> spoken = shadow.getSpokenTextList().subList(before, before + 2);
            assertEquals(Arrays.asList("OK Google,", commands[i]), spoken);
            assertTrue("button" + (i + 1) + " paused " + elapsedMillis + " ms", elapsedMillis >= pauses[i]);
            assertEquals(commands[i], shadow.getLastSpokenText());
            assertEquals(Locale.GERMAN, shadow.getCurrentLanguage());
        }
    }

    @Test
    public void okGoogleSpeaksAtOnceInGermanAtPitchAndRateOne() {
        activity.okGoogle("Hallo");
        ShadowTextToSpeech shadow = Shadows.shadowOf(activity.tts);
        assertEquals("Hallo", shadow.getLastSpokenText());
        assertEquals(Locale.GERMAN, shadow.getCurrentLanguage());
        // QUEUE_FLUSH means this utterance replaces anything still queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadow.getQueueMode());
        // Reads the private mParams bundle by reflection because TextToSpeech has no getter for
        // pitch or rate.
        Bundle params = ReflectionHelpers.getField(activity.tts, "mParams");
        assertEquals(100, params.getInt("pitch"));
        assertEquals(100, params.getInt("rate"));
    }
}
