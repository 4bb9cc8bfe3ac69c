/*
 * Tests the Sensors_screen menu and each sensor screen. add registers a named shadow sensor with a
 * maximum range of 5 before any screen is opened, so screens that look sensors up on creation find
 * it; send delivers an event to that sensor's listeners; open taps a menu button, checks which
 * screen it started and builds that screen from the same intent. Readings are checked as the text
 * of R.id.reading or as view and animation state.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.sensors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Sensors_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.UtilityMethods;

/**
 * The sensors menu and each sensor screen, opened from its button as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsTest {
    SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);

    Sensor add(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        // The range is 5, so in the proximity test a reading of 5 means nothing is near and 0
        // means something is.
        shadowOf(sensor).setMaximumRange(5);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    void send(Sensor sensor, float... values) {
        // The event reaches only listeners registered for this sensor.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
    }

    /** Taps the button on Sensors_screen and starts the screen it opened. */
    Activity open(int button, Class<?> screen) {
        Sensors_screen menu = Robolectric.setupActivity(Sensors_screen.class);
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the menu's intent keeps its extras, so the screen starts as it would in
        // the app.
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    String reading(Activity screen) {
        return ((TextView) screen.findViewById(R.id.reading)).getText().toString();
    }

    @Test
    public void allSensorsDialogListsTheirNames() {
        add(Sensor.TYPE_ACCELEROMETER, "Test accelerometer");
        add(Sensor.TYPE_LIGHT, "Test light");
        Robolectric.setupActivity(Sensors_screen.class).findViewById(R.id.all_sensors).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.sensorlist);
        // The dialog lists the two added sensors by name, in the order they were added.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Test accelerometer", list.getAdapter().getItem(0));
        assertEquals("Test light", list.getAdapter().getItem(1));
    }

    @Test
    public void proximityMovesTheHandWhileSomethingIsNear() {
        Sensor sensor = add(Sensor.TYPE_PROXIMITY, "Test proximity");
        Sensor_proximity screen = (Sensor_proximity) open(R.id.proximity_sensor, Sensor_proximity.class);
        send(sensor, 0);
        // A reading of 0 means something is near, and the hand's animation ends 350 down; at 5,
        // the full range, it goes back to 0.
        assertEquals(350f, endOffset(screen.hand.getAnimation()), 0.01);
        send(sensor, 5);
        assertEquals(0f, endOffset(screen.hand.getAnimation()), 0.01);
    }

    /**
     * Initialises the animation with 100 for view and parent sizes, takes a first frame at time 0
     * to fix its start, then takes the frame 10000 ms later, which is its end for any duration up
     * to 10 s, and returns that frame's Y translation.
     */
    static float endOffset(Animation animation) {
        animation.initialize(100, 100, 100, 100);
        Transformation end = new Transformation();
        animation.getTransformation(0, end);
        animation.getTransformation(10000, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void proximityYesAndNoStoreTheAnswerAndOpenTheLightTest() {
        int[][] cases = {{R.id.yes, 1}, {R.id.no, 0}};
        for (int[] c : cases) {
            // Storing 5 first means the assert below proves that the tap wrote 1 or 0.
            UtilityMethods.SavePreferencesInteger("proximity_working", 5, RuntimeEnvironment.getApplication());
            // Started directly with working set to 1, so the test can check that the value is
            // passed on to the light screen.
            Sensor_proximity screen = Robolectric.buildActivity(Sensor_proximity.class,
                    new Intent().putExtra("working", 1)).setup().get();
            ((Button) screen.findViewById(c[0])).performClick();
            assertEquals(c[1], UtilityMethods.GetPreferencesInteger("proximity_working", screen));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(Sensor_light.class.getName(), next.getComponent().getClassName());
            // The working extra set to 1 on this screen is passed on unchanged.
            assertEquals(1, next.getIntExtra("working", 0));
        }
    }

    @Test
    public void sensorScreensShowTheirReadings() {
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER, "a"), gyroscope = add(Sensor.TYPE_GYROSCOPE, "g"),
                light = add(Sensor.TYPE_LIGHT, "l"), orientation = add(Sensor.TYPE_ORIENTATION, "o");
        Activity screen = open(R.id.accelerometer_sensor, Sensor_accelerometer.class);
        send(accelerometer, 0.5f, -9.8f, 1f);
        // Each axis is shown as the float's own text, so -9.8f appears as -9.8 and 1f as 1.0.
        assertEquals("X: 0.5\nY: -9.8\nZ: 1.0", reading(screen));
        screen = open(R.id.gyroscope_sensor, Sensor_gyroscope.class);
        send(gyroscope, 1f, 2f, 3f);
        assertEquals("X: 1.0\nY: 2.0\nZ: 3.0", reading(screen));
        screen = open(R.id.light_sensor, Sensor_light.class);
        send(light, 320f);
        // The light reading is the float's text followed by lux, so 320f shows as 320.0 lux.
        assertEquals("320.0 lux", reading(screen));
        Compass compass = (Compass) open(R.id.compass_sensor, Compass.class);
        send(orientation, 90f, 0f, 0f);
        assertEquals("90°", reading(compass));
        // The rose turns opposite to the heading: a heading of 90 rotates it to -90.
        assertEquals(-90f, compass.compass_rose.getRotation(), 0.01);
    }
}
