/*
 * Presents a grid of hardware-test icons and opens the matching test screen when a bound icon is
 * tapped. At creation it also starts loading a full-screen interstitial ad and shows it as soon as
 * loading finishes. On Android 6.0 and later, the red, green, blue and dimming tests first need
 * the app to hold permission to change system settings, and the microphone and camera tests need a
 * runtime permission. Permission results come back through onRequestPermissionsResult, which opens
 * the chosen screen itself and uses the main_camera flag set by the camera listeners to pick the
 * main or front camera.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.a_splash.pubads.PublisherInterstitial;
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

public class Manual_test extends Activity implements InterstitialAdListener {
    /**
     * Test icons looked up in onCreate. Each icon that is given a listener there opens one test
     * screen.
     */
    ImageView red, green, blue, mic, receiver, dimming, vibration, m_cam, f_cam, sensor, sleep, touch, speaker, led, flash;
    /**
     * Brightness read from the system setting on Android 5.1 and earlier and passed as the
     * "brightness" extra; for example, a setting of 128 is sent as 128.0. If the read fails, the
     * value from the last successful read (0 at first) is sent instead.
     */
    float curBrightnessValue;
    private static final int ADMIN_INTENT = 15;
    private static final String description = "Administrator description";
    private DevicePolicyManager mDevicePolicyManager;
    /**
     * Written by the camera listeners before any permission request. Because the permission result
     * arrives later, in a separate callback, this field is the only record of which camera icon
     * was tapped: true gives cam_value 1, false gives cam_value 2.
     */
    boolean main_camera;
    /**
     * Static, so one value is shared by every instance in the process. Each listener here sets it
     * to "1" when it opens a screen directly, but screens opened from onRequestPermissionsResult
     * leave it unchanged.
     */
    public static String fbID = "0";
    private PublisherInterstitial pubAdInterstitial;
    private InterstitialAd interstitialAdOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_test);


        // Loading starts before the views are wired, and onAdLoaded shows the ad whenever loading
        // completes, so the ad can appear after the user has already started using the icons.
        showFbFullAd();

        // Lets the window draw behind the system bars on Android 5.0 and later; the flag has no
        // effect on older releases, so it is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        mDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        red = findViewById(R.id.red);
        green = findViewById(R.id.green);
        blue = findViewById(R.id.blue);
        mic = findViewById(R.id.mic);
        receiver = findViewById(R.id.receiver);
        dimming = findViewById(R.id.dimming);
        vibration = findViewById(R.id.vibration);
        m_cam = findViewById(R.id.megacam);
        f_cam = findViewById(R.id.frontcam);
        sensor = findViewById(R.id.sensor);
        sleep = findViewById(R.id.sleep);
        touch = findViewById(R.id.touch);
        speaker = findViewById(R.id.speaker);
        led = findViewById(R.id.led);
        flash = findViewById(R.id.flash);


        // The color, dimming, microphone and camera tests use named listener classes because they
        // branch on the Android version and on permissions. The anonymous listeners below open
        // their screens with no checks.
        red.setOnClickListener(new RedClickListener());
        green.setOnClickListener(new GreenClickListener());
        blue.setOnClickListener(new BlueClickListener());
        mic.setOnClickListener(new MicClickListener());
        receiver.setOnClickListener(new ReceiverClickListener());
        dimming.setOnClickListener(new DimmingClickListener());
        vibration.setOnClickListener(new VibrationClickListener());
        m_cam.setOnClickListener(new MainCameraClickListener());
        f_cam.setOnClickListener(new FrontCameraClickListener());
        sensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Manual_test.this, Sensors_screen.class);
                startActivity(intent);
                Manual_test.fbID = "1";
            }
        });
        sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Manual_test.this, Hard_keys.class);
                startActivity(intent);
                Manual_test.fbID = "1";
            }
        });
        touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Manual_test.this, Touch_screen.class);
                startActivity(intent);
                Manual_test.fbID = "1";
            }
        });
        speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Manual_test.this, Speaker_screen.class);
                startActivity(intent);
                Manual_test.fbID = "1";
            }
        });

        flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Manual_test.this, Flash_screen.class);
                startActivity(intent);
                Manual_test.fbID = "1";
            }
        });

    }

    /**
     * Creates the interstitial with the placement id from the fb_interstitial string, registers
     * this activity for its callbacks and starts loading; the outcome arrives later in onAdLoaded
     * or onError.
     */
    private void showFbFullAd() {
        interstitialAdOld = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAdOld.setAdListener(this);
        interstitialAdOld.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ad object is assigned by showFbFullAd in onCreate, so it exists here; destroying it
        // releases the ad together with the activity.
        interstitialAdOld.destroy();
        super.onDestroy();
    }



    /**
     * Opens the red screen. On Android 5.1 and earlier it passes the current brightness along. On
     * 6.0 and later it requires the write-settings permission instead, and without it shows a
     * dialog that leads to the system page where the user can grant it.
     */
    class RedClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            // API 22 is LOLLIPOP_MR1 and API 23 is M, so this branch and the else-if together
            // cover every SDK level.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    // SCREEN_BRIGHTNESS is stored as an int; assigning it to the float field
                    // widens it, so for example 200 becomes 200.0.
                    curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    Log.d("currrr", curBrightnessValue + "");
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                intent = new Intent(Manual_test.this, Red_screen.class);
                intent.putExtra("brightness", curBrightnessValue);
                Manual_test.fbID = "1";
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // canWrite reports whether the user has let this app modify system settings. No
                // brightness extra is sent on this path.
                if (Settings.System.canWrite(getApplicationContext())) {
                    intent = new Intent(Manual_test.this, Red_screen.class);
                    Manual_test.fbID = "1";
                    startActivity(intent);
                } else {
                    final Dialog dialog = new Dialog(Manual_test.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.settings_dialog);
                    // Not cancelable, so the only way out is the OK button, which always moves on
                    // to the settings page.
                    dialog.setCancelable(false);
                    Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // The package: URI opens the settings entry for this app alone. After
                            // granting, the user has to come back and tap the icon again, because
                            // nothing here reopens the red screen automatically.
                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    // Called after setContentView so the dialog window wraps the settings_dialog
                    // layout's content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Same version and permission flow as RedClickListener, but opening the green screen.
     */
    class GreenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                intent = new Intent(Manual_test.this, Green_screen.class);
                intent.putExtra("brightness", curBrightnessValue);
                Manual_test.fbID = "1";
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getApplicationContext())) {
                    intent = new Intent(Manual_test.this, Green_screen.class);
                    Manual_test.fbID = "1";
                    startActivity(intent);
                } else {
                    final Dialog dialog = new Dialog(Manual_test.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.settings_dialog);
                    dialog.setCancelable(false);
                    Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }

            }
        }
    }

    /**
     * Same version and permission flow as RedClickListener, but opening the blue screen.
     */
    class BlueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                intent = new Intent(Manual_test.this, Blue_screen.class);
                Manual_test.fbID = "1";
                intent.putExtra("brightness", curBrightnessValue);
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getApplicationContext())) {
                    Manual_test.fbID = "1";
                    intent = new Intent(Manual_test.this, Blue_screen.class);
                    startActivity(intent);
                } else {
                    final Dialog dialog = new Dialog(Manual_test.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.settings_dialog);
                    dialog.setCancelable(false);
                    Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }

            }
        }
    }

    /**
     * On Android 5.1 and earlier, permissions are granted at install, so the mic screen opens at
     * once. From 6.0, RECORD_AUDIO is checked first; if it is missing, request code 1 is started
     * and onRequestPermissionsResult opens the screen after a grant.
     */
    class MicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Manual_test.this.startActivity(new Intent(Manual_test.this, Mic_screen.class));
                Manual_test.fbID = "1";
            } else {
                if (!checkIfAlreadyhavePermission("mic"))
                    requestForSpecificPermission("mic");
                else {
                    startActivity(new Intent(Manual_test.this, Mic_screen.class));
                    Manual_test.fbID = "1";
                }
            }

        }
    }

    /**
     * Opens the receiver screen with no version or permission check.
     */
    class ReceiverClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Manual_test.this, Receiver_screen.class);
            Manual_test.fbID = "1";
            startActivity(intent);
        }
    }

    /**
     * Same version and permission flow as RedClickListener, but opening the dimming screen.
     */
    class DimmingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(Manual_test.this, Dimming_screen.class);
                intent.putExtra("brightness", curBrightnessValue);
                Manual_test.fbID = "1";
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getApplicationContext())) {
                    Intent intent = new Intent(Manual_test.this, Dimming_screen.class);
                    Manual_test.fbID = "1";
                    startActivity(intent);
                } else {
                    final Dialog dialog = new Dialog(Manual_test.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.settings_dialog);
                    dialog.setCancelable(false);
                    Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }

            }
        }
    }

    /**
     * Opens the vibration screen with no version or permission check.
     */
    class VibrationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Manual_test.this, Vibration_screen.class);
            startActivity(intent);
            Manual_test.fbID = "1";
        }
    }

    /**
     * Opens Main_camera with cam_value 1, going through the CAMERA permission on Android 6.0 and
     * later.
     */
    class MainCameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Set before any branch so that a permission result arriving later still knows this
            // tap was for the main camera.
            Manual_test.this.main_camera = true;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Intent intent = new Intent(Manual_test.this, Main_camera.class);
                Manual_test.fbID = "1";
                intent.putExtra("cam_value", 1);
                startActivity(intent);
            } else {
                // Request code 2 is shared with the front camera; only main_camera tells the two
                // apart when the result comes back.
                if (!checkIfAlreadyhavePermission("camera"))
                    requestForSpecificPermission("camera");
                else {
                    Intent intent = new Intent(Manual_test.this, Main_camera.class);
                    Manual_test.fbID = "1";
                    intent.putExtra("cam_value", 1);
                    startActivity(intent);
                }
            }


        }
    }

    /**
     * Mirrors MainCameraClickListener, but with cam_value 2 and main_camera false, for the front
     * camera.
     */
    class FrontCameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Manual_test.this.main_camera = false;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Intent intent = new Intent(Manual_test.this, Main_camera.class);
                intent.putExtra("cam_value", 2);
                Manual_test.fbID = "1";
                startActivity(intent);
            } else {
                if (!checkIfAlreadyhavePermission("camera"))
                    requestForSpecificPermission("camera");
                else {
                    Intent intent = new Intent(Manual_test.this, Main_camera.class);
                    intent.putExtra("cam_value", 2);
                    Manual_test.fbID = "1";
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Request code 1 is the microphone and 2 is the camera. Both match
     * requestForSpecificPermission. On a denial, or an interrupted request with empty results,
     * nothing opens and the user stays on this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent;
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(Manual_test.this, Mic_screen.class);
                    startActivity(intent);
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Example: tapping the front icon without permission leaves main_camera false,
                    // so a grant here opens Main_camera with cam_value 2.
                    if (main_camera) {
                        intent = new Intent(Manual_test.this, Main_camera.class);
                        intent.putExtra("cam_value", 1);
                        startActivity(intent);
                    } else {
                        intent = new Intent(Manual_test.this, Main_camera.class);
                        intent.putExtra("cam_value", 2);
                        startActivity(intent);
                    }
                }
                break;
            default:
                // Only codes 1 and 2 are requested by this class; any other code goes to the
                // default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Maps the keys "mic" and "camera" to RECORD_AUDIO and CAMERA. Any other key returns false, so
     * it counts as not granted.
     */
    private boolean checkIfAlreadyhavePermission(String permission) {
        if (permission.equals("mic")) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            return result == PackageManager.PERMISSION_GRANTED;

        } else if (permission.equals("camera")) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            return result == PackageManager.PERMISSION_GRANTED;
        }

        return false;
    }

    /**
     * Uses the same keys as checkIfAlreadyhavePermission. Request codes 1 and 2 must match the
     * cases in onRequestPermissionsResult. An unknown key requests nothing, so no result callback
     * follows.
     */
    private void requestForSpecificPermission(String permission) {
        if (permission.equals("mic")) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);

        } else if (permission.equals("camera")) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        }
    }


    /**
     * The ad callbacks other than onAdLoaded do nothing; a load error simply leaves the screen
     * without an ad.
     */
    public void onAdClicked(Ad ad) {}

    public void onLoggingImpression(Ad ad) {}

    public void onError(Ad ad, AdError error) {}

    public void onInterstitialDisplayed(Ad ad) {}

    public void onInterstitialDismissed(Ad ad) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // Returns without showing when the ad is missing or not yet marked loaded, so show() is
        // reached only for a loaded ad.
        if (interstitialAdOld == null || !interstitialAdOld.isAdLoaded()) {
            return;
        }
        // Show the ad if it's ready
        interstitialAdOld.show();
    }
}
