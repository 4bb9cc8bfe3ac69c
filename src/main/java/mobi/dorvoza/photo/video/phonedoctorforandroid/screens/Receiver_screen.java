/*
 * Plays a three-second DTMF tone through ToneGenerator, first setting the audio mode and
 * speakerphone so the sound goes to the earpiece or the loudspeaker. The first four fields are set
 * by subclass instance initializers, which Java runs before onCreate, so Speaker_screen changes
 * the stream, route, key and next screen without overriding a method. onStop stops and releases
 * the tone and puts the audio mode back to normal.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.WorkingButtonClickListener;

/**
 * Plays a test tone through the earpiece, so the user hears whether the receiver works.
 * Speaker_screen plays it through the loudspeaker instead.
 */
public class Receiver_screen extends Activity {
    int stream = AudioManager.STREAM_VOICE_CALL;
    boolean speakerphone = false;
    String key = "receiver_working";
    Class<?> next = Vibration_screen.class;
    Button play;
    ToneGenerator tone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_screen);
        play = findViewById(R.id.play);
        play.setOnClickListener(new PlayClickListener());
        WorkingButtonClickListener.setUp(this, key, new Intent(this, next));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (tone != null) {
            tone.stopTone();
            tone.release();
            tone = null;
        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // In a call's mode the voice-call stream goes to the earpiece unless the speakerphone is on.
            audioManager.setMode(speakerphone ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(speakerphone);
            // Made once, on the first click, with this screen's stream and then reused; each later
            // click restarts the tone.
            if (tone == null) {
                tone = new ToneGenerator(stream, ToneGenerator.MAX_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_DTMF_1, 3000);
        }
    }
}
