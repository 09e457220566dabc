/*
 * Turns each of seven buttons into a spoken German voice command: a tap says the wake phrase "OK
 * Google,", waits a fixed pause, then says a lighting command through the device's text-to-speech
 * engine. Every listener is wrapped by onSpeaker, so its body runs on the single worker thread of
 * speaker rather than on the UI thread. okGoogle sets locale, pitch and rate before each
 * utterance, and onDestroy stops the worker before releasing the engine.
 */
package com.dalvira.a310235474.tts2;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {

    /**
     * Bound in onCreate to layout ids button1 to button7 in this order; each button gets its own
     * command phrase.
     */
    Button lightsOnButton, lightsOffButton, redLightsButton, dimAllLightsButton, brightness80Button, hueLampDimButton,
            livingRoomOffButton;
    EditText inputField;
    /**
     * Created in onCreate and released in onDestroy; okGoogle and all seven listeners share this
     * one instance.
     */
    TextToSpeech tts;
    /**
     * With one worker thread, taps run strictly one after another, so a second tap waits until the
     * first tap's pause and speech calls are done.
     */
    ExecutorService speaker = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lightsOnButton = (Button)findViewById(R.id.button1);
        lightsOffButton = (Button)findViewById(R.id.button2);
        redLightsButton = (Button)findViewById(R.id.button3);
        dimAllLightsButton = (Button)findViewById(R.id.button4);
        brightness80Button = (Button)findViewById(R.id.button5);
        hueLampDimButton = (Button)findViewById(R.id.button6);
        livingRoomOffButton = (Button)findViewById(R.id.button7);

        // onInit ignores the status and sets nothing, so language, pitch and rate are applied in
        // okGoogle on every call instead.
        tts = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                    }
                });

        // Each listener speaks the wake phrase, pauses, then speaks the command; the pause is
        // needed because okGoogle uses QUEUE_FLUSH, which would otherwise cut the wake phrase off
        // as soon as the command is spoken.
        lightsOnButton.setOnClickListener(onSpeaker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String googleString = "OK Google,";
                okGoogle(googleString);

                try {
                    // Blocks only the worker thread, since onSpeaker moves this body off the UI
                    // thread; the first three buttons wait 2 seconds.
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the trace is printed and the command below is
                    // still spoken.
                    e.printStackTrace();
                }



                String toSpeak = "Schalte alle lichter an";
                okGoogle(toSpeak);

                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);


            }
        }));

        lightsOffButton.setOnClickListener(onSpeaker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String googleString = "OK Google,";
                okGoogle(googleString);

                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String toSpeak = "Schalte alle lichter aus";

                okGoogle(toSpeak);
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

            }
        }));

        redLightsButton.setOnClickListener(onSpeaker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String googleString = "OK Google,";

                okGoogle(googleString);

                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String toSpeak = "Schalte Lichter auf Rot";


                okGoogle(toSpeak);
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);



            }
        }));

        dimAllLightsButton.setOnClickListener(onSpeaker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String googleString = "OK Google,";

                okGoogle(googleString);

                try {
                    // This listener and the two after it wait 3 seconds, one second longer than
                    // the first three.
                    TimeUnit.SECONDS.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String toSpeak = "Dimme alle Lichter";

                okGoogle(toSpeak);
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

            }
        }));

        brightness80Button.setOnClickListener(onSpeaker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String googleString = "OK Google,";

                okGoogle(googleString);

                try {
                    TimeUnit.SECONDS.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String toSpeak = "Stelle die Lichter auf 80%";
                okGoogle(toSpeak);

                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);


            }
        }));

        hueLampDimButton.setOnClickListener(onSpeaker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String googleString = "OK Google,";

                okGoogle(googleString);

                try {
                    TimeUnit.SECONDS.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String toSpeak = "Dimme Hue Color Lamp 1 um 50%";

                okGoogle(toSpeak);
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);


            }
        }));

        livingRoomOffButton.setOnClickListener(onSpeaker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String googleString = "OK Google,";

                okGoogle(googleString);

                try {
                    TimeUnit.SECONDS.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String toSpeak = "Schalte alle Lichter im Wohnzimmer aus";

                okGoogle(toSpeak);
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);


            }
        }));






    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops taps still queued and interrupts a listener that is sleeping, before
        // the engine below is released.
        speaker.shutdownNow();
        tts.shutdown();
        super.onDestroy();
    }

    /** Runs a button's listener on one thread in tap order, so its pause leaves the screen free. */
    View.OnClickListener onSpeaker(View.OnClickListener listener) {
        // The returned listener only queues the work and returns at once; the clicked View is
        // handed unchanged to the wrapped listener.
        return v -> speaker.execute(() -> listener.onClick(v));
    }

    public void okGoogle(String input)
    {
        // Setting the locale on each call keeps every phrase in German; a value of 1 is the normal
        // pitch and the normal rate.
        tts.setLanguage(Locale.GERMAN);
        tts.setPitch((float)1);
        tts.setSpeechRate((float)1);
        // QUEUE_FLUSH drops whatever is still being spoken or queued, so the newest phrase
        // replaces any earlier one.
        tts.speak(input, TextToSpeech.QUEUE_FLUSH, null);
    }
}
