/*
 * Tests each test screen after opening it from its Manual_test tile, so the screen runs with
 * exactly the intent the hub builds, extras included. The @Before step allows write settings,
 * grants the microphone and camera, and sets brightness to a known 100, so tests can see a screen
 * change it and put it back when left. Effects are read from Robolectric shadows: the media
 * recorder and player, tone generator, audio mode, vibrator, camera, torch and toasts.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.main.Manual_test;
import mobi.dorvoza.photo.video.phonedoctorforandroid.main.Manual_testTest;

/**
 * Each test screen, opened from its Manual_test tile as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() throws Exception {
        // Without MODE_ALLOWED the colour and dimming tiles show the grant dialog instead, and
        // open would find no started intent.
        Manual_testTest.allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // With both permissions granted, the mic and camera tiles start their screens on the tap
        // instead of waiting for a permission result.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // 100 is the baseline that screens which change brightness must restore when paused.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
    }

    /** Taps the tile on Manual_test and starts the screen it opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(int tile, Class<T> screen) throws Exception {
        Manual_test hub = Robolectric.setupActivity(Manual_test.class);
        hub.findViewById(tile).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        Class<?> opened = Class.forName(intent.getComponent().getClassName());
        return (ActivityController<T>) Robolectric.buildActivity(opened.asSubclass(screen), intent).setup();
    }

    int brightness() {
        // Returns -1 if the setting has never been written.
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Test
    public void colourScreensShowTheirColourAtFullBrightnessUntilLeft() throws Exception {
        int[][] cases = {{R.id.red, Color.RED}, {R.id.green, Color.GREEN}, {R.id.blue, Color.BLUE}};
        for (int[] c : cases) {
            // Passing Red_screen.class for the green and blue tiles succeeds only if their screens
            // are Red_screen or extend it, since open calls asSubclass.
            ActivityController<Red_screen> screen = open(c[0], Red_screen.class);
            ViewGroup content = screen.get().findViewById(android.R.id.content);
            // The first child of the content frame is the layout root, and its background must be
            // a ColorDrawable of the tile's colour.
            assertEquals(c[1], ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
            // 255 is the top of the brightness range, so colour screens run at full brightness.
            assertEquals(255, brightness());
            screen.pause();
            // Pausing must put back the 100 stored in @Before.
            assertEquals(100, brightness());
        }
    }

    @Test
    public void dimmingSeekBarSetsTheBrightnessUntilLeft() throws Exception {
        ActivityController<Dimming_screen> screen = open(R.id.dimming, Dimming_screen.class);
        // The seek bar starts at the current brightness, which is the 100 set in @Before.
        assertEquals(100, screen.get().dimming.getProgress());
        screen.get().dimming.setProgress(30);
        // Moving the bar writes its progress straight to the setting, so 30 gives a brightness of
        // 30.
        assertEquals(30, brightness());
        screen.pause();
        assertEquals(100, brightness());
    }

    @Test
    public void micRecordsThenPlaysTheRecording() throws Exception {
        Mic_screen mic = open(R.id.mic, Mic_screen.class).get();
        // Registers a 1000 ms clip for the recording's file, so the shadow player has media info
        // for that source when play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mic.recording), new ShadowMediaPlayer.MediaInfo(1000, 0));
        mic.record.performClick();
        ShadowMediaRecorder recorder = shadowOf(mic.recorder);
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The recording is written under the app's cache directory.
        assertTrue(recorder.getOutputPath().startsWith(app.getCacheDir().getPath()));
        mic.play.performClick();
        // Tapping play stops and releases the recorder before the player opens the recorded file.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(DataSource.toDataSource(mic.recording), shadowOf(mic.player).getDataSource());
        assertTrue(mic.player.isPlaying());
    }

    @Test
    public void receiverAndSpeakerPlayATone() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        ActivityController<Receiver_screen> receiver = open(R.id.receiver, Receiver_screen.class);
        receiver.get().play.performClick();
        // The list of played tones grows over the whole test: 1 after the receiver plays and 2
        // after the speaker.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // The receiver plays through the earpiece: communication mode with speakerphone off.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        receiver.stop();
        // Stopping the screen releases the tone generator and clears the field.
        assertNull(receiver.get().tone);

        open(R.id.speaker, Speaker_screen.class).get().play.performClick();
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        // The speaker screen switches to normal mode with speakerphone on, reversing the
        // receiver's settings.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void vibrationRunsTheVibrator() throws Exception {
        open(R.id.vibration, Vibration_screen.class).get().vibrate.performClick();
        assertTrue(((ShadowVibrator) shadowOf(app.getSystemService(android.os.Vibrator.class))).isVibrating());
    }

    @Test
    public void flashTurnsTheTorchOnAndOffAndOffOnLeaving() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Adds camera "0" with default characteristics so the flash screen has a camera whose
        // torch it can switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityController<Flash_screen> screen = open(R.id.flash, Flash_screen.class);
        screen.get().flash.performClick();
        // The flash feature is not yet declared, so the first tap only shows this toast.
        assertEquals("This phone has no flash", ShadowToast.getTextOfLatestToast());

        // Once the feature is declared, each tap toggles the torch on camera "0".
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        screen.get().flash.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        screen.get().flash.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // Turns the torch on again so the check after stop proves that leaving the screen switches
        // it off.
        screen.get().flash.performClick();
        screen.stop();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void cameraTilesPreviewTheirCameraUntilLeft() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Back camera is id 0 and front is id 1, matching the cases table: megacam expects 0 and
        // frontcam expects 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        int[][] cases = {{R.id.megacam, 0}, {R.id.frontcam, 1}};
        for (int[] c : cases) {
            ActivityController<Main_camera> screen = open(c[0], Main_camera.class);
            assertEquals(c[1], ShadowCamera.getLastOpenedCameraId());
            ShadowCamera camera = shadowOf(screen.get().camera);
            SurfaceHolder holder = screen.get().preview.getHolder();
            // No real surface is created under Robolectric, so surfaceCreated is sent to each
            // registered callback by hand to make the screen start its preview.
            for (SurfaceHolder.Callback callback : shadowOf(screen.get().preview).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            assertTrue(camera.isPreviewing());
            screen.pause();
            // Pausing must release the camera, not only stop the preview.
            assertTrue(camera.isReleased());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dragOnTouchScreenDrawsAStroke() throws Exception {
        Touch_screen touch = open(R.id.touch, Touch_screen.class).get();
        long time = SystemClock.uptimeMillis();
        // Down at (20,20), a move on the spot, a move to (120,120) and up there: a diagonal
        // stroke, so (70,70) lies on it, (120,120) is its end and (70,20) lies off it and stays
        // white.
        int[][] path = {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_MOVE, 120},
                {MotionEvent.ACTION_UP, 120}};
        for (int[] step : path) {
            touch.tester.dispatchTouchEvent(MotionEvent.obtain(time, time, step[0], step[1], step[1], 0));
        }
        Bitmap drawn = Bitmap.createBitmap(touch.tester.getWidth(), touch.tester.getHeight(), Bitmap.Config.ARGB_8888);
        touch.tester.draw(new Canvas(drawn));
        assertNotEquals(Color.WHITE, drawn.getPixel(70, 70));
        assertNotEquals(Color.WHITE, drawn.getPixel(120, 120));
        assertEquals(Color.WHITE, drawn.getPixel(70, 20));
    }

    @Test
    public void hardKeysNameEachKey() throws Exception {
        // The tile with id sleep opens Hard_keys.
        Hard_keys keys = open(R.id.sleep, Hard_keys.class).get();
        keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("Volume up", keys.key_name.getText().toString());
        keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("Volume down", keys.key_name.getText().toString());
    }
}
