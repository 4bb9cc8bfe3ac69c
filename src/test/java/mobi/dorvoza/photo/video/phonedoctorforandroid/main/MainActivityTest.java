/*
 * Checks MainActivity's buttons and its signal line under Robolectric. Clicks are read back
 * through the shadow's queue of started intents. Signal readings are built with framework
 * constructors hidden from the SDK, reached through ReflectionHelpers, and pushed through the
 * shadow TelephonyManager to the activity's registered listener.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Mic_screen;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A field initializer, so JUnit builds a fresh, resumed MainActivity for each test method.
     */
    MainActivity home = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void buttonsOpenTheGuidedTestAndTheHubs() {
        home.start_test.performClick();
        // getNextStartedActivity takes the oldest started intent off the queue, so each click is
        // checked in order.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Mic_screen.class.getName(), started.getComponent().getClassName());
        // working = 1 is what makes each guided screen show its yes/no bar.
        assertEquals(1, started.getIntExtra("working", 0));
        home.manual_test.performClick();
        assertEquals(Manual_test.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.other_test.performClick();
        assertEquals(Other_test.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signalLineFollowsGsmAndCdmaReadings() {
        // rssi -93 dBm is GSM ASU 10, which shows as 2 * 10 - 113.
        receive(ReflectionHelpers.callConstructor(CellSignalStrengthGsm.class, ClassParameter.from(int.class, -93),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, Integer.MAX_VALUE)), cell(CellSignalStrengthCdma.class));
        // The GSM cell above was built with rssi -93, bit error rate 0 and timing advance
        // Integer.MAX_VALUE, while the CDMA cell keeps its defaults.
        assertEquals("Signal strength: -93 dBm", home.signal.getText().toString());
        // An unknown GSM reading is ASU 99, kept as it is.
        receive(cell(CellSignalStrengthGsm.class), cell(CellSignalStrengthCdma.class));
        assertEquals("Signal strength: 99 dBm", home.signal.getText().toString());
        // With GSM at its defaults, the CDMA cell gets a CDMA dBm of -75, and the line then shows
        // -75.
        receive(cell(CellSignalStrengthGsm.class), ReflectionHelpers.callConstructor(CellSignalStrengthCdma.class,
                ClassParameter.from(int.class, -75), ClassParameter.from(int.class, -90), ClassParameter.from(int.class, -120),
                ClassParameter.from(int.class, -160), ClassParameter.from(int.class, -1)));
        assertEquals("Signal strength: -75 dBm", home.signal.getText().toString());
    }

    /**
     * Calls the type's no-argument constructor by reflection, which also reaches constructors
     * hidden from the SDK.
     */
    static <T> T cell(Class<T> type) {
        return ReflectionHelpers.callConstructor(type);
    }

    void receive(CellSignalStrengthGsm gsm, CellSignalStrengthCdma cdma) {
        // Passes the six cells in the constructor's order: CDMA, GSM, WCDMA, TD-SCDMA, LTE, NR.
        SignalStrength strength = ReflectionHelpers.callConstructor(SignalStrength.class,
                ClassParameter.from(CellSignalStrengthCdma.class, cdma), ClassParameter.from(CellSignalStrengthGsm.class, gsm),
                ClassParameter.from(CellSignalStrengthWcdma.class, cell(CellSignalStrengthWcdma.class)),
                ClassParameter.from(CellSignalStrengthTdscdma.class, cell(CellSignalStrengthTdscdma.class)),
                ClassParameter.from(CellSignalStrengthLte.class, cell(CellSignalStrengthLte.class)),
                ClassParameter.from(CellSignalStrengthNr.class, cell(CellSignalStrengthNr.class)));
        // The shadow hands the reading to listeners registered for signal strengths, which reaches
        // MainActivity's SignalListener.
        shadowOf(home.telephonyManager).setSignalStrength(strength);
    }
}
