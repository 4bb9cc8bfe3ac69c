/*
 * Receiver_screen with the music stream, the speakerphone on, its own key and Report_screen as the
 * next step.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.media.AudioManager;

/**
 * Receiver_screen's tone through the loudspeaker; the last step of the guided test.
 */
public class Speaker_screen extends Receiver_screen {
    {
        stream = AudioManager.STREAM_MUSIC;
        speakerphone = true;
        key = "speaker_working";
        next = Report_screen.class;
    }
}
