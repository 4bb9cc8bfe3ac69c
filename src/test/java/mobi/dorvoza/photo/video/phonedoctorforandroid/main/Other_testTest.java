/*
 * Tests the Other_test activity, which shows the device ID from TelephonyManager, loads a web
 * page, lets the user copy the ID, and leaves through an alert when there is no ID or no network.
 * Each test sets the TelephonyManager and ConnectivityManager shadows before setupActivity,
 * because the activity reads them while it is created; texts gathers a dialog's strings so the
 * tests can check which alert appeared.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.dorvoza.photo.video.phonedoctorforandroid.StartTest;

@RunWith(RobolectricTestRunner.class)
public class Other_testTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantPhoneState() {
        // Runs before every test, ahead of each setupActivity, because reading the device ID needs
        // this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        // StartTest.collectTexts walks the dialog's whole view tree and appends each text it
        // finds, so callers check with contains, since titles and button labels end up in the same
        // string.
        StartTest.collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    @Test
    public void showsAndCopiesTheDeviceIdAndLoadsThePage() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        Other_test other = Robolectric.setupActivity(Other_test.class);
        assertEquals("356938035643809", other.imei.getText().toString());
        assertEquals("https://www.imei.info", shadowOf(other.wv).getLastLoadedUrl());
        // The instructions dialog is shown during setup, so it is the latest dialog when the test
        // looks.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Instructions"));
        other.copy.performClick();
        // Copy places the ID as the first item of the primary clip.
        assertEquals("356938035643809", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void noSimAlertLeavesTheScreen() {
        // A null device ID brings up the alert that says the device does not support a SIM card.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(null);
        Other_test other = Robolectric.setupActivity(Other_test.class);
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(alert).contains("does not support SIM card"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the button's handling has finished before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void offlineAlertOpensWifiSettings() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        // A null active network counts as offline even with a valid device ID, so the network
        // alert appears.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Other_test other = Robolectric.setupActivity(Other_test.class);
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(alert).contains("Please enable your wi-fi/mobile network connection"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the Wi-Fi settings page and also finishes the screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(other).getNextStartedActivity().getAction());
        assertTrue(other.isFinishing());
    }
}
