/*
 * Shows a live camera preview: the back camera when cam_value is 1 or missing, the front camera
 * otherwise. The camera is opened in onResume, the surface callback starts the preview once the
 * surface exists, and onPause stops and releases it. In the guided test the back-camera screen
 * leads to this same class with cam_value 2, and the front-camera screen leads to
 * Sensor_accelerometer.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.sensors.Sensor_accelerometer;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.WorkingButtonClickListener;

/**
 * Shows the live preview of the back camera (cam_value 1) or the front camera (cam_value 2).
 */
public class Main_camera extends Activity {
    SurfaceView preview;
    Camera camera;
    int cam_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_camera);
        cam_value = getIntent().getIntExtra("cam_value", 1);
        preview = findViewById(R.id.preview);
        preview.getHolder().addCallback(new PreviewCallback());
        // The back-camera screen's next step is this class again, opened for the front camera.
        if (cam_value == 1) {
            Intent intent = new Intent(this, Main_camera.class);
            intent.putExtra("cam_value", 2);
            WorkingButtonClickListener.setUp(this, "backcam_working", intent);
        } else {
            WorkingButtonClickListener.setUp(this, "frontcam_working", new Intent(this, Sensor_accelerometer.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int facing = cam_value == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Opens the first camera whose facing matches; for example, cam_value 2 picks the first id
        // reporting CAMERA_FACING_FRONT.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    // In use by another app, or the camera permission is not granted (the guided
                    // test comes here without Manual_test's request).
                    Toast.makeText(getApplicationContext(), "The camera could not open", Toast.LENGTH_SHORT).show();
                }
                // Returns after the first match whether or not it opened, so the no-camera toast
                // shows only when no id matched.
                return;
            }
        }
        Toast.makeText(getApplicationContext(), "This phone has no such camera", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so the surface callback and the next onPause see no camera.
            camera = null;
        }
    }

    /**
     * The preview starts once the surface exists.
     */
    class PreviewCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The camera stays null when opening failed or no camera matched, and the surface is
            // then left blank.
            if (camera == null) {
                return;
            }
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "The camera could not start", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
