/*
 * Home screen that sends the user into the guided test, the manual test hub or the other tests,
 * and keeps a line of text showing the current signal strength. Clicks are handled by small inner
 * listeners that only start activities. The guided test is the one started with the extra working
 * set to 1. The signal listener is registered for signal-strength updates in onCreate, and the
 * same instance is unregistered in onDestroy, so updates stop once the screen is gone.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.screens.Mic_screen;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.myPhoneStateListener;

/**
 * Home screen: starts the guided test, the manual test hub or the other tests, and shows the
 * signal strength that myPhoneStateListener reads.
 */
public class MainActivity extends Activity {
    Button start_test, manual_test, other_test;
    TextView signal;
    TelephonyManager telephonyManager;
    /**
     * Created once with the activity and kept, because the telephony service matches the object
     * given to listen, so the same instance must be passed both to register and to stop.
     */
    SignalListener signalListener = new SignalListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        start_test = findViewById(R.id.start_test);
        manual_test = findViewById(R.id.manual_test);
        other_test = findViewById(R.id.other_test);
        signal = findViewById(R.id.signal);

        start_test.setOnClickListener(new StartTestClickListener());
        // The hubs are opened without the working extra, so setUp on their screens does not show
        // the yes/no bar.
        manual_test.setOnClickListener(new OpenClickListener(Manual_test.class));
        other_test.setOnClickListener(new OpenClickListener(Other_test.class));

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    protected void onDestroy() {
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * The guided test starts at the microphone; each screen opens the next with working = 1.
     */
    class StartTestClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, Mic_screen.class);
            intent.putExtra("working", 1);
            startActivity(intent);
        }
    }

    class OpenClickListener implements View.OnClickListener {
        final Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }

    /**
     * myPhoneStateListener turns each reading into dBm; this shows the result.
     */
    class SignalListener extends myPhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // Runs before the text is set, so signalStrengthValue already holds this reading; for
            // example, a GSM rssi of -93 shows as "Signal strength: -93 dBm".
            super.onSignalStrengthsChanged(signalStrength);
            signal.setText("Signal strength: " + signalStrengthValue + " dBm");
        }
    }
}
