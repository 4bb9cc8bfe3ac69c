/*
 * Turns each signal-strength update into one number in a static field that other code can read at
 * any time.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.utility;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class myPhoneStateListener extends PhoneStateListener {
    public static int signalStrengthValue;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {

        super.onSignalStrengthsChanged(signalStrength);
        if (signalStrength.isGsm()) {

            // GSM reports an ASU value where 99 means unknown. Other values become dBm as
            // 2×ASU−113, so 20 becomes −73, while 99 is stored unchanged.
            if (signalStrength.getGsmSignalStrength() != 99)
                signalStrengthValue = signalStrength.getGsmSignalStrength() * 2 - 113;
            else
                signalStrengthValue = signalStrength.getGsmSignalStrength();

        } else {
            signalStrengthValue = signalStrength.getCdmaDbm();
        }
    }
}
