/*
 * Fills the screen with a plain View of one colour and raises the system brightness to 255 on
 * every onResume, then writes the user's level back on every onPause.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

/**
 * Fills the screen with one colour at full brightness, so dead or stuck pixels show. Leaving puts
 * back the brightness the user had. Green_screen and Blue_screen only change the colour.
 */
public class Red_screen extends Activity {
    /**
     * Read in onCreate, after the instance initializers of Green_screen and Blue_screen have set
     * their colour.
     */
    int colour = Color.RED;
    float userBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View screen = new View(this);
        screen.setBackgroundColor(colour);
        setContentView(screen);
        // Up to API 22 Manual_test passes the brightness it read; otherwise it is read here.
        userBrightness = getIntent().getFloatExtra("brightness",
                Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every return to the screen, since onPause puts the user's level back each time it
        // is left.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) userBrightness);
    }
}
