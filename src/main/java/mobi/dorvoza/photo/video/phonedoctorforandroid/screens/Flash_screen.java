/*
 * Toggles the camera torch through CameraManager with one button and records the state in torchOn,
 * which is set only after the torch call succeeds. onStop switches the torch off when it was left
 * on. In the guided test the yes/no bar leads to Speaker_screen.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.WorkingButtonClickListener;

/**
 * Turns the camera's flash on as a torch and off again; leaving turns it off.
 */
public class Flash_screen extends Activity {
    Button flash;
    boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_screen);
        flash = findViewById(R.id.flash_button);
        flash.setOnClickListener(new FlashClickListener());
        WorkingButtonClickListener.setUp(this, "flash_working", new Intent(this, Speaker_screen.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (torchOn) {
            setTorch(false);
        }
    }

    void setTorch(boolean on) {
        // setTorchMode needs API 23, so on older phones the call returns at once and torchOn stays
        // as it was.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // Uses the first camera id; if access fails, torchOn is left unchanged and a toast is
            // shown.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
            torchOn = on;
        } catch (CameraAccessException e) {
            Toast.makeText(getApplicationContext(), "The flash is in use", Toast.LENGTH_SHORT).show();
        }
    }

    class FlashClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Phones without a flash get a toast instead of a torch call.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Toast.makeText(getApplicationContext(), "This phone has no flash", Toast.LENGTH_SHORT).show();
                return;
            }
            setTorch(!torchOn);
        }
    }
}
