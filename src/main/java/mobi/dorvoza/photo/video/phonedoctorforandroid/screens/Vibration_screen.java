/*
 * Vibrates the phone for 1000 ms on each tap of the button. In the guided test the yes/no bar
 * leads to the back-camera check.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.WorkingButtonClickListener;

/**
 * Vibrates the phone for a second, so the user feels whether the motor works.
 */
public class Vibration_screen extends Activity {
    Button vibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibration_screen);
        vibrate = findViewById(R.id.vibrate);
        vibrate.setOnClickListener(new VibrateClickListener());
        // cam_value 1 opens Main_camera on the back camera, whose own next step is the front
        // camera.
        Intent intent = new Intent(this, Main_camera.class);
        intent.putExtra("cam_value", 1);
        WorkingButtonClickListener.setUp(this, "vibration_working", intent);
    }

    class VibrateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(1000);
        }
    }
}
