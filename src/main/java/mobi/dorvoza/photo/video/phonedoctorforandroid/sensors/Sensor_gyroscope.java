/*
 * Sensor_accelerometer with the gyroscope, its own key and Sensor_proximity as the next screen.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.sensors;

import android.hardware.Sensor;

/**
 * Shows the gyroscope's X, Y and Z readings as they change.
 */
public class Sensor_gyroscope extends Sensor_accelerometer {
    {
        type = Sensor.TYPE_GYROSCOPE;
        key = "gyroscope_working";
        next = Sensor_proximity.class;
    }
}
