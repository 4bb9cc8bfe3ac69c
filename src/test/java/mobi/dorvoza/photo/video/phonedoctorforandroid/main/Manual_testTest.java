/*
 * Robolectric tests of the Manual_test hub: each tile must start its own screen, the colour and
 * dimming tiles must ask for the write-settings grant while that app-op is not allowed, and the
 * mic and camera tiles must request a runtime permission and open their screen only when it is
 * granted. Each test works on a hub that is created and resumed in the field initializer, and
 * reads what it started from the hub's shadow queue of started intents. allowWriteSettings sets
 * the WRITE_SETTINGS app-op before tiles are tapped, and ScreensTest reuses it for the same
 * purpose.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Blue_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Dimming_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Flash_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Green_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Hard_keys;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Main_camera;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Mic_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Receiver_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Red_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Sensors_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Speaker_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Touch_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Vibration_screen;

@RunWith(RobolectricTestRunner.class)
public class Manual_testTest {
    /**
     * JUnit builds a new instance for every test method, so each test starts with its own resumed
     * hub and an empty queue of started intents.
     */
    Manual_test hub = Robolectric.setupActivity(Manual_test.class);

    /** Taps the tile and returns the screen it opened. */
    String open(ImageView tile) {
        tile.performClick();
        // getNextStartedActivity removes the oldest intent from the queue; if the tap started
        // nothing it returns null, and getComponent then throws, which fails the test.
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this process's uid and the app package; the tests pass
     * MODE_ALLOWED so tiles open at once, or MODE_ERRORED to force the grant dialog.
     */
    public static void allowWriteSettings(int mode) {
        // The AppOpsManager is fetched from a freshly set-up MainActivity, so every call also
        // creates and resumes one.
        AppOpsManager appOps = (AppOpsManager) Robolectric.setupActivity(MainActivity.class).getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                "mobi.dorvoza.photo.video.phonedoctorforandroid", mode);
    }

    @Test
    public void tilesOpenTheirScreens() {
        // With the grant allowed, the colour and dimming tiles start their screens directly
        // instead of showing the dialog that the next test expects.
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // This array and screens are parallel: tiles[i] must open screens[i], so the sleep tile,
        // for example, is expected to open Hard_keys; keep both in the same order when adding a
        // tile.
        ImageView[] tiles = {hub.red, hub.green, hub.blue, hub.dimming, hub.receiver, hub.vibration, hub.sensor,
                hub.sleep, hub.touch, hub.speaker, hub.flash};
        Class<?>[] screens = {Red_screen.class, Green_screen.class, Blue_screen.class, Dimming_screen.class,
                Receiver_screen.class, Vibration_screen.class, Sensors_screen.class, Hard_keys.class,
                Touch_screen.class, Speaker_screen.class, Flash_screen.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each call takes exactly one intent off the queue, so a tile that started two
            // activities would shift every later comparison by one.
            assertEquals(screens[i].getName(), open(tiles[i]));
        }
    }

    @Test
    public void colourAndDimmingTilesAskForTheWriteSettingsGrant() {
        // MODE_ERRORED counts as not allowed, so each of the four tiles must show the grant dialog
        // instead of its screen.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        for (ImageView tile : new ImageView[]{hub.red, hub.green, hub.blue, hub.dimming}) {
            tile.performClick();
            // getLatestDialog returns the dialog shown most recently, so each pass checks the
            // dialog opened by this tap, not one left from an earlier tile.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(true, dialog.isShowing());
            dialog.findViewById(R.id.dialogButtonOK).performClick();
            Intent settings = shadowOf(hub).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
            // The package: URI names the app's own package, so the settings page opens on this
            // app's entry.
            assertEquals("package:mobi.dorvoza.photo.video.phonedoctorforandroid", settings.getDataString());
            assertEquals(false, dialog.isShowing());
        }
    }

    @Test
    public void micAndCameraTilesOpenOnTheGrant() {
        // Each row holds the tile id, the permission, the expected request code, the screen and
        // the cam_value extra; the front camera row, for example, expects CAMERA with code 2 and
        // Main_camera with cam_value 2. The mic row expects 0, which is also getIntExtra's
        // default, so it passes whether or not the mic intent carries the extra.
        Object[][] cases = {{R.id.mic, Manifest.permission.RECORD_AUDIO, 1, Mic_screen.class, 0},
                {R.id.megacam, Manifest.permission.CAMERA, 2, Main_camera.class, 1},
                {R.id.frontcam, Manifest.permission.CAMERA, 2, Main_camera.class, 2}};
        for (Object[] c : cases) {
            // A fresh hub each time: the framework holds a request open until its result is dispatched.
            hub = Robolectric.setupActivity(Manual_test.class);
            hub.findViewById((Integer) c[0]).performClick();
            PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
            assertArrayEquals(new String[]{(String) c[1]}, request.requestedPermissions);
            // c[2] is a boxed Integer and requestCode is autoboxed, so assertEquals(Object,
            // Object) compares the two as Integer values.
            assertEquals(c[2], request.requestCode);
            // Delivers the grant the way the framework would after the user accepts, so the hub
            // starts its screen from this callback.
            hub.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) c[3]).getName(), started.getComponent().getClassName());
            assertEquals(c[4], started.getIntExtra("cam_value", 0));
            // An interrupted request delivers empty results: nothing opens.
            shadowOf(hub).clearNextStartedActivities();
            // Clearing the queue first means the null check below sees only what this empty-result
            // call started, not an intent left over from the grant.
            hub.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
            assertNull(shadowOf(hub).getNextStartedActivity());
        }
    }
}
