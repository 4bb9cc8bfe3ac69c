/*
 * Shows the name of each key the user presses and consumes every key except Back.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;

/**
 * Names each hardware key the user presses, so the user sees that each key answers. Back still
 * leaves.
 */
public class Hard_keys extends Activity {
    TextView key_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hard_keys);
        key_name = findViewById(R.id.key_name);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys get readable names; any other key shows its KeyEvent constant name
        // without the KEYCODE_ prefix.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                key_name.setText("Volume up");
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                key_name.setText("Volume down");
                break;
            default:
                // KEYCODE_CAMERA shows as "CAMERA".
                key_name.setText(KeyEvent.keyCodeToString(keyCode).replace("KEYCODE_", ""));
        }
        // Returning true keeps the volume keys from changing the volume, while Back goes to the
        // default handling so it still finishes the screen.
        return keyCode == KeyEvent.KEYCODE_BACK ? super.onKeyDown(keyCode, event) : true;
    }
}
