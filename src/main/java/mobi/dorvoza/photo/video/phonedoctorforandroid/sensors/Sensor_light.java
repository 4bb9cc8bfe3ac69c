/*
 * Sensor_accelerometer with the light sensor and its own key, leading to Compass.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.sensors;

import android.hardware.Sensor;

/**
 * Shows the light level in lux as it changes.
 */
public class Sensor_light extends Sensor_accelerometer {
    {
        type = Sensor.TYPE_LIGHT;
        key = "light_working";
        next = Compass.class;
    }

    @Override
    void show(float[] values) {
        // The light sensor reports lux in its first value only.
        reading.setText(values[0] + " lux");
    }
}
