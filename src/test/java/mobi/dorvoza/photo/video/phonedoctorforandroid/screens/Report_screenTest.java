/*
 * Tests Report_screen: it shows the maker, model, API level and RAM, one check or cancel icon per
 * stored test result, saves itself as a PNG, shares that image and goes back home. assertIcons
 * holds the icon rule and is also called by GuidedTest to check the report reached at the end of
 * the guided chain.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.main.MainActivity;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.UtilityMethods;

@RunWith(RobolectricTestRunner.class)
public class Report_screenTest {
    /**
     * Stored preference keys in the same order as the icons in assertIcons and the answers in
     * GuidedTest; index 5, for example, is the accelerometer.
     */
    static final String[] KEYS = {"mic_working", "receiver_working", "vibration_working", "backcam_working",
            "frontcam_working", "accelerometer_working", "gyroscope_working", "proximity_working", "light_working",
            "compass_working", "touch_working", "flash_working", "speaker_working"};

    /** Asserts a check icon for each key whose answer is 1 and a cancel icon for the rest. */
    public static void assertIcons(Report_screen report, int... answers) {
        ImageView[] icons = {report.mic, report.receiver, report.vibration, report.mcam, report.fcam, report.accelerometer,
                report.gyroscope, report.proximity, report.light, report.compass, report.touch, report.flash, report.speaker};
        for (int i = 0; i < icons.length; i++) {
            // Any value other than 1, including 2 or a missing answer, expects the cancel icon.
            int icon = answers[i] == 1 ? R.drawable.ic_check_circle_black_24dp : R.drawable.ic_cancel_black_24dp;
            // Drawable instances differ between calls, so their shared constant states are
            // compared; the key serves as the failure message to name the check that broke.
            assertEquals(KEYS[i], report.getDrawable(icon).getConstantState(), icons[i].getBackground().getConstantState());
        }
    }

    @Test
    public void showsDeviceFactsAndOneIconPerStoredResult() {
        // 2 is no answer the screens store: only 1 shows the check.
        int[] answers = {1, 0, 1, 1, 0, 2, 1, 0, 1, 1, 0, 1, 0};
        for (int i = 0; i < KEYS.length; i++) {
            // Stored before the activity is created, because the report reads the results while it
            // is set up.
            UtilityMethods.SavePreferencesInteger(KEYS[i], answers[i], RuntimeEnvironment.getApplication());
        }
        Report_screen report = Robolectric.setupActivity(Report_screen.class);
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, report.heading.getText().toString());
        assertEquals(Build.VERSION.SDK_INT + "", report.api.getText().toString());
        // Only the unit suffix is checked, because the amount depends on the runtime.
        assertTrue(report.ram.getText().toString().endsWith(" MB"));
        assertIcons(report, answers);
    }

    @Test
    public void savesSharesAndGoesBackHome() throws Exception {
        // Marking external storage as mounted lets the save step write under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Report_screen report = Robolectric.setupActivity(Report_screen.class);
        report.save_report.performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "PhDoctor/Report.png");
        // A PNG file begins with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
        // confirm that a PNG image was written.
        assertEquals("PNG", new String(Files.readAllBytes(saved.toPath()), 1, 3, StandardCharsets.US_ASCII));

        report.share_report.performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that inner intent carries
        // the PNG type.
        assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Back starts MainActivity and finishes the report rather than just closing it.
        report.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertTrue(report.isFinishing());
    }
}
