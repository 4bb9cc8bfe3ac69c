/*
 * Reuses Sensor_accelerometer with the orientation sensor and its own layout, key and next screen,
 * and shows each reading as a rounded heading and a turned image.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.sensors;

import android.hardware.Sensor;
import android.os.Bundle;
import android.widget.ImageView;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Touch_screen;

/**
 * Shows the heading in degrees and turns the compass image so that it points north.
 */
public class Compass extends Sensor_accelerometer {
    ImageView compass_rose;

    {
        // The orientation sensor's first value is the azimuth: 0 is north, 90 east.
        type = Sensor.TYPE_ORIENTATION;
        layout = R.layout.compass;
        key = "compass_working";
        next = Touch_screen.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compass_rose = findViewById(R.id.compass_rose);
    }

    @Override
    void show(float[] values) {
        reading.setText(Math.round(values[0]) + "°");
        // Turned against the heading so north on the image stays north: a heading of 90 turns the
        // image by -90 degrees.
        compass_rose.setRotation(-values[0]);
    }
}
