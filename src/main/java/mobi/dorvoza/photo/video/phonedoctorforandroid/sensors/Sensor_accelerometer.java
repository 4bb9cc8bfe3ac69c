/*
 * Reads one sensor through SensorManager and shows each event's values on a TextView. Subclasses
 * pick the sensor type, layout, key and next screen in instance initializers, which run before
 * onCreate reads them, and override show to change how a reading appears. The listener is
 * registered at UI rate in onResume and removed in onStop, and every event goes through show.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.sensors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.WorkingButtonClickListener;

/**
 * Shows the accelerometer's X, Y and Z readings as they change. Sensor_gyroscope, Sensor_light and
 * Compass change the sensor, its key and the next screen of the guided test, and how a reading shows.
 */
public class Sensor_accelerometer extends Activity {
    int type = Sensor.TYPE_ACCELEROMETER;
    int layout = R.layout.sensor_screen;
    String key = "accelerometer_working";
    Class<?> next = Sensor_gyroscope.class;
    public SensorEventListener readingListener = new ReadingListener();
    TextView reading;
    SensorManager sensorManager;
    Sensor sensor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        reading = findViewById(R.id.reading);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(type);
        // The yes/no bar stores its answer under key and opens next, both of which a subclass may
        // have chosen.
        WorkingButtonClickListener.setUp(this, key, new Intent(this, next));
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(readingListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the listener from every sensor it was registered for, so readings stop while the
        // screen is hidden.
        sensorManager.unregisterListener(readingListener);
    }

    void show(float[] values) {
        // Shows the first three values, one per line; for example, a phone lying flat face up
        // shows about 9.8 on Z.
        reading.setText("X: " + values[0] + "\nY: " + values[1] + "\nZ: " + values[2]);
    }

    class ReadingListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            show(event.values);
        }
    }
}
