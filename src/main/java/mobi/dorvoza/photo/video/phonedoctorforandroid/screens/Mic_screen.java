/*
 * Records the microphone into one fixed file in the cache folder and plays that file back. At most
 * one MediaRecorder and one MediaPlayer exist at a time: each button first stops any recording,
 * and the old player is released before a new one is made. onStop ends the recording and releases
 * the player, so neither holds the microphone or audio once the screen is hidden.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.WorkingButtonClickListener;

/**
 * Records from the microphone into the cache folder and plays the recording back, so the user
 * hears whether the microphone works.
 */
public class Mic_screen extends Activity {
    Button record, play;
    MediaRecorder recorder;
    MediaPlayer player;
    String recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mic_screen);
        // The same path every time, so a new recording overwrites the last one and Play always
        // reads the latest.
        recording = new File(getCacheDir(), "mic_test.3gp").getPath();
        record = findViewById(R.id.record);
        play = findViewById(R.id.play);
        record.setOnClickListener(new RecordClickListener());
        play.setOnClickListener(new PlayClickListener());
        WorkingButtonClickListener.setUp(this, "mic_working", new Intent(this, Receiver_screen.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRecording();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Does nothing without a recorder; otherwise it always releases and clears it, even when stop
     * threw.
     */
    void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any sound was taken: the file holds nothing to play.
            }
            recorder.release();
            recorder = null;
        }
    }

    class RecordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            stopRecording();
            recorder = new MediaRecorder();
            try {
                // These calls keep the order MediaRecorder requires: source, format, encoder and
                // file, then prepare and start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(recording);
                recorder.prepare();
                recorder.start();
                Toast.makeText(getApplicationContext(), "Recording, speak now", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Released and cleared on any failure, so a later stopRecording finds nothing to
                // stop.
                recorder.release();
                recorder = null;
                Toast.makeText(getApplicationContext(), "The microphone could not start", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ends a running recording first so the file is complete before it is played.
            stopRecording();
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            try {
                player.setDataSource(recording);
                player.prepare();
                player.start();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "No recording to play", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
