/*
 * Presents a menu of sensor tests: five buttons each open a matching sensor activity, and a sixth
 * opens a dialog listing the names of every sensor the SensorManager reports. When the shared
 * static Manual_test.fbID ends in "1", onCreate requests an interstitial ad and resets the flag to
 * "0", so the request happens once until other code sets the flag again. The ad is displayed from
 * onAdLoaded, the only listener callback here with a body.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.main.Manual_test;
import mobi.dorvoza.photo.video.phonedoctorforandroid.sensors.Compass;
import mobi.dorvoza.photo.video.phonedoctorforandroid.sensors.Sensor_accelerometer;
import mobi.dorvoza.photo.video.phonedoctorforandroid.sensors.Sensor_gyroscope;
import mobi.dorvoza.photo.video.phonedoctorforandroid.sensors.Sensor_light;
import mobi.dorvoza.photo.video.phonedoctorforandroid.sensors.Sensor_proximity;

public class Sensors_screen extends Activity implements InterstitialAdListener
{

    Button acc,gyro,prox,compas,light,all_sensors;

    private InterstitialAd interstitialAdOld;
    /**
     * Creates the interstitial with the ad unit id from string resources, registers this activity
     * as its listener and starts loading; the ad is displayed later, from onAdLoaded.
     */
    private void showFbFullAd(){
        interstitialAdOld = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAdOld.setAdListener(this);
        interstitialAdOld.loadAd();
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad only when the field holds an ad that reports itself loaded. Errors and the
        // other callbacks are ignored, so a failed load shows nothing.
        if (interstitialAdOld == null || !interstitialAdOld.isAdLoaded()) {
            return;
        }
        interstitialAdOld.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensors_screen);
        // The ad request depends only on the last character of the static flag; resetting it right
        // after keeps later visits from requesting another ad.
        if (Manual_test.fbID.endsWith("1"))
        {
            showFbFullAd();
            Manual_test.fbID="0";
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        acc= findViewById(R.id.accelerometer_sensor);
        gyro= findViewById(R.id.gyroscope_sensor);
        prox= findViewById(R.id.proximity_sensor);
        compas= findViewById(R.id.compass_sensor);
        light= findViewById(R.id.light_sensor);
        all_sensors= findViewById(R.id.all_sensors);

        all_sensors.setOnClickListener(new AllSensorsListener());
        acc.setOnClickListener(new AccelerometerClickListener());
        gyro.setOnClickListener(new GyroscopeClickListener());
        prox.setOnClickListener(new ProximityClickListener());
        compas.setOnClickListener(new CompassClickListener());
        light.setOnClickListener(new LightClickListener());

    }
    /**
     * Builds a fresh dialog on every click. The list holds one name per sensor returned by
     * getSensorList(TYPE_ALL), in the manager's order; on a device with no sensors, the dialog
     * shows an empty list.
     */
    class AllSensorsListener implements View.OnClickListener
    {

    public void onClick(View v)
    {
        final Dialog dialog = new Dialog(Sensors_screen.this,R.style.AppCompatAlertDialogStyle);
        dialog.setContentView(R.layout.sensorlist_dialog);
        dialog.setTitle("All sensors");


        List<String> list = new ArrayList<String>();
        SensorManager sm =(SensorManager) Sensors_screen.this.getSystemService(SENSOR_SERVICE);
        List<Sensor> deviceSensors = sm.getSensorList(Sensor.TYPE_ALL);
        for(int i=0;i<deviceSensors.size();i++)
        {
            list.add(deviceSensors.get(i).getName());
        }
        ListView sensorlist= dialog.findViewById(R.id.sensorlist);
        // simple_list_item_2 has two text views, but this adapter fills only text1 with the sensor
        // name.
        ListAdapter listAdapter=new ArrayAdapter<String>(Sensors_screen.this, android.R.layout.simple_list_item_2, android.R.id.text1, list);
        sensorlist.setAdapter(listAdapter);

        // Sizes the dialog window to its content, and must run after setContentView so the content
        // exists to measure.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    }
    /**
     * Each of the remaining listeners starts one sensor activity on top of this screen, which
     * stays on the back stack beneath it.
     */
    class AccelerometerClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            startActivity(new Intent(Sensors_screen.this,Sensor_accelerometer.class));
        }
    }

    class GyroscopeClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            startActivity(new Intent(Sensors_screen.this,Sensor_gyroscope.class));
        }
    }

    class ProximityClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            startActivity(new Intent(Sensors_screen.this,Sensor_proximity.class));
        }
    }

    class CompassClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            startActivity(new Intent(Sensors_screen.this,Compass.class));

        }
    }

    class LightClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            startActivity(new Intent(Sensors_screen.this,Sensor_light.class));
        }
    }



}
