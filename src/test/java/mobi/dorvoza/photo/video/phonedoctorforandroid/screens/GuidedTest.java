/*
 * Each intent the chain starts is built into a real activity with that same intent, so extras
 * passed between screens reach the next screen, and the report reached at the end must show one
 * icon per given answer.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.main.MainActivity;

/**
 * The guided test: from "Start test" through every screen, answering yes or no, to the report.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidedTest {
    /**
     * Class names relative to the app package, in the order the chain starts them; Main_camera
     * appears twice, once for each camera, and the report comes last with no answer given on it.
     */
    static final String[] CHAIN = {"screens.Mic_screen", "screens.Receiver_screen", "screens.Vibration_screen",
            "screens.Main_camera", "screens.Main_camera", "sensors.Sensor_accelerometer", "sensors.Sensor_gyroscope",
            "sensors.Sensor_proximity", "sensors.Sensor_light", "sensors.Compass", "screens.Touch_screen",
            "screens.Flash_screen", "screens.Speaker_screen", "screens.Report_screen"};

    @Test
    public void startTestWalksEveryScreenToTheReport() throws Exception {
        // Thirteen answers, one for each screen before the report and in the order of
        // Report_screenTest.KEYS; 1 taps yes and 0 taps no.
        int[] answers = {1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 0, 1, 1};
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        screen.findViewById(R.id.start_test).performClick();
        for (int step = 0; step < CHAIN.length; step++) {
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(CHAIN[step], intent.getComponent().getClassName().replace("mobi.dorvoza.photo.video.phonedoctorforandroid.", ""));
            // Passing the started intent to buildActivity keeps its extras, so each screen runs
            // with what the previous one sent.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // At step 13 the screen is the report, which has no yes or no button, so nothing is
            // tapped.
            if (step < answers.length) {
                screen.findViewById(answers[step] == 1 ? R.id.yes : R.id.no).performClick();
            }
        }
        Report_screenTest.assertIcons((Report_screen) screen, answers);
    }
}
