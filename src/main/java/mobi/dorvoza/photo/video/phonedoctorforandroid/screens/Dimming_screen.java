/*
 * Lets the user move a seek bar from 0 to 255 that writes the system screen brightness on every
 * change, so the dimming is seen live. The starting level comes from the brightness extra, or else
 * from the current system setting, and onPause writes that level back.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.SeekBar;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;

/**
 * A SeekBar from 0 to 255 sets the screen brightness as it moves, so the user sees the screen dim
 * and brighten. Leaving puts back the brightness the user had.
 */
public class Dimming_screen extends Activity {
    SeekBar dimming;
    float userBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dimming_screen);
        // Without the extra, the current system brightness is read, or 255 if it cannot be.
        userBrightness = getIntent().getFloatExtra("brightness",
                Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255));
        dimming = findViewById(R.id.dimming_bar);
        dimming.setProgress((int) userBrightness);
        // Attached after setProgress, so placing the bar at the starting level writes nothing.
        dimming.setOnSeekBarChangeListener(new BrightnessChangeListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs whenever the screen is left, so the level chosen on the bar is not kept.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) userBrightness);
    }

    class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
