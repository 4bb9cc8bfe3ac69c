/*
 * Runs the proximity-sensor check screen: it listens to the default proximity sensor while
 * visible, slides the hand image down when something is near, and moves it back when nothing is.
 * When started with a "working" extra of 1 it also shows a yes/no panel. Either answer stores the
 * result under "proximity_working", opens Sensor_light with working set to 1, shows a full-screen
 * ad if one has loaded, and finishes. The interstitial is created and first loaded in onCreate,
 * and is reloaded each time one is closed.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.sensors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.UtilityMethods;

public class Sensor_proximity extends Activity {
		/**
		 * A single listener instance, so the object passed to registerListener in onResume is the
		 * same one removed in onStop.
		 */
		public SensorEventListener proximitySensorListener = new ProximitySensorListener();
		private TranslateAnimation animation;
		private InterstitialAd mInterstitialAd;
		ImageView hand;
		SensorManager sensorManager;
		Sensor sensor;
		/**
		 * Stays 0 unless the launching intent carries a "working" extra; only the value 1 reveals
		 * the yes/no panel.
		 */
		int working;

		private void initAdmobInterstitial(Context ctx1) {
			// create the interstitial
			mInterstitialAd = new InterstitialAd(ctx1);
			mInterstitialAd.setAdUnitId(ctx1.getResources().getString(
					R.string.interstitial_full_screen));

			// set the ad listener
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					super.onAdClicked();
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();

					// reload ad after the full-screen ad is closed
					loadAdmobInterstitial();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

				@Override
				public void onAdImpression() {
					super.onAdImpression();
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}

				public void onAdLoaded() {
					super.onAdLoaded();
				}

				public void onAdOpened() {
					super.onAdOpened();
				}
			});
		}

		private void loadAdmobInterstitial() {
			// check to ensure interstitial instance is not null
			if (mInterstitialAd != null) {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		}

		private void showAdmobIntrestitial() {
			// Does nothing when no ad has finished loading, so the button handlers go on to the
			// next screen without waiting for an ad.
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.sensor_proxomity);
			initAdmobInterstitial(Sensor_proximity.this);
			loadAdmobInterstitial();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				working = bundle.getInt("working");
			}
			// A missing extra leaves working at 0, so the panel stays hidden and only the hand
			// animation runs.
			if (working == 1) {
				final LinearLayout mWorkingLayout = findViewById(R.id.working_layout);
				mWorkingLayout.setVisibility(View.VISIBLE);

				final Button mNoButton = findViewById(R.id.no);
				final Button mYesButton = findViewById(R.id.yes);

				mYesButton.setOnClickListener(new YesButtonClickListener());
				mNoButton.setOnClickListener(new NoButtonClickListener());
			}
			hand = findViewById(R.id.hand);
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// onResume and the listener both read sensorManager and sensor, so these lookups must
			// happen here, before the activity resumes.
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			Toast.makeText(getApplicationContext(), "Put your hand on sensor",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onResume() {
			// Register a listener for the sensor.
			super.onResume();
			// The last argument is a sampling period in microseconds, so 2000000 asks for readings
			// about every two seconds; the system may deliver them more often.
			sensorManager.registerListener(proximitySensorListener, sensor,
					2000000);
		}

		@Override
		public void onStop() {
			// Be sure to unregister the sensor when the activity
			// stops.
			super.onStop();
			sensorManager.unregisterListener(proximitySensorListener);
		}

		class ProximitySensorListener implements SensorEventListener {
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			} 

			@Override
			public void onSensorChanged(SensorEvent event) {
				// A reading below the sensor's maximum range counts as near; sensors that only
				// report near or far give the maximum range when nothing is close.
				if (event.values[0] < sensor.getMaximumRange()) {

					// Slides the hand 350 pixels down over 700 ms; fill-after keeps it there
					// instead of snapping back when the animation ends.
					TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 350);
					animation.setDuration(700);
					animation.setFillAfter(true);
					hand.startAnimation(animation);

				} else {
					// A zero-length translation with fill-after replaces the near animation, which
					// puts the hand back at its layout position over one second.
					animation = new TranslateAnimation(0, 0, 0, 0);
					animation.setDuration(1000);
					animation.setFillAfter(true);
					hand.startAnimation(animation);
				}
			}

		}

		class NoButtonClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// Stores 0 for a failed check; the Yes handler does the same steps but stores 1.
				UtilityMethods.SavePreferencesInteger("proximity_working", 0,
						Sensor_proximity.this);
				Intent intent = new Intent(Sensor_proximity.this,
						Sensor_light.class);
				intent.putExtra("working", 1);
				startActivity(intent);
				showAdmobIntrestitial();
				finish();
			}
		}

		class YesButtonClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				UtilityMethods.SavePreferencesInteger("proximity_working", 1,
						Sensor_proximity.this);
				Intent intent = new Intent(Sensor_proximity.this,
						Sensor_light.class);
				intent.putExtra("working", 1);
				startActivity(intent);
				showAdmobIntrestitial();
				finish();

			}
		}
	}
