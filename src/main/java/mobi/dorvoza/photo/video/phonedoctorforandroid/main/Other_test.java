/*
 * Shows the device's phone identifier, a button that copies it to the clipboard, and a web page
 * with JavaScript enabled for looking it up. onCreate loads the page and an interstitial ad. Only
 * when READ_PHONE_STATE is already granted does it fill in the identifier and show one of three
 * dialogs: one that closes the screen if there is no identifier, step-by-step instructions when a
 * network is connected, or a prompt to open Wi-Fi settings when none is. The ad is shown as soon
 * as it loads and is released in onDestroy.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.main;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.a_splash.pubads.PublisherInterstitial;

public class Other_test extends Activity implements InterstitialAdListener {
    TextView imei;
    WebView wv;
    Button copy;
    private PublisherInterstitial pubAdInterstitial;
    private InterstitialAd interstitialAdOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_test);

        showFbFullAd();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        imei = findViewById(R.id.imeiTv);

        copy = findViewById(R.id.copy);
        wv = findViewById(R.id.web);

        wv.getSettings().setJavaScriptEnabled(true);

        // Setting any WebViewClient keeps link taps inside this WebView instead of handing them to
        // a browser; this one also overrides the error callback with an empty body.
        wv.setWebViewClient(new IgnoreErrorWebViewClient());

        wv.loadUrl("https://www.imei.info");
        copy.setOnClickListener(new CopyImeiClickListener());
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The permission is checked but not requested here. Without it, onCreate stops at this
        // point: the text view keeps its layout text and no dialog appears.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getDeviceId may return null, for example on a device without telephony. The text view
        // then shows empty text, and the dialog below closes the screen.
        imei.setText(telephonyManager.getDeviceId());
        AlertDialog.Builder builder;
        if (telephonyManager.getDeviceId() == null) {
            builder = new AlertDialog.Builder(Other_test.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("SORRY !");
            builder.setMessage("Your device " + Build.MANUFACTURER + " " + Build.MODEL + " does not support SIM card.");

            // OK finishes this screen through ExitOnClickListener, since there is no identifier to
            // check.
            builder.setPositiveButton("OK", new ExitOnClickListener());
            builder.show();
        } else {
            // Without a connected network the page cannot load, so the Settings prompt replaces
            // the instructions.
            if (isNetworkAvailable(Other_test.this)){
                builder = new AlertDialog.Builder(Other_test.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Instructions");
                builder.setMessage("PLEASE FOLLOW THESE STEPS :\n\n1- Copy IMEI from top.\n2- Paste IMEI in text field below.\n3- Click I am not rebot and verify yourself.\n4- Press check button.\n\nIt will verify your phone info and specifications.");
                builder.setPositiveButton("OK", null);
                builder.show();
            }
            else {
                showNetworkAlert(Other_test.this);
                return;
            }

        }

    }


    class CopyImeiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies whatever the text view currently shows, so if the identifier was never filled
            // in, the layout's own text is copied.
            ClipData clip = ClipData.newPlainText("label", imei.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "IMEI copied to clipboard", Toast.LENGTH_SHORT).show();

        }
    }

    class ExitOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Other_test.this.finish();
        }
    }

    /**
     * Returns false when there is no active network; an active network counts only while it
     * reports itself connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }

    public void showNetworkAlert(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Alert");
        builder.setMessage("Please enable your wi-fi/mobile network connection");
        builder.setCancelable(true);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens Wi-Fi settings through the given context and then finishes this screen, so
                // coming back from settings returns to the previous screen rather than to this
                // one.
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                Other_test.this.finish();
            }
        });
        builder.show();
    }

    class IgnoreErrorWebViewClient extends WebViewClient {
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    private void showFbFullAd() {
        interstitialAdOld = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAdOld.setAdListener(this);
        interstitialAdOld.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ad object is assigned by showFbFullAd in onCreate, so it exists here and is released
        // along with the activity.
        interstitialAdOld.destroy();
        super.onDestroy();
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError error) {}

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onInterstitialDismissed(Ad ad) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // Returns without showing when the ad is missing or not yet marked loaded; otherwise the
        // ad is shown as soon as loading completes.
        if (interstitialAdOld == null || !interstitialAdOld.isAdLoaded()) {
            return;
        }
        // Show the ad if it's ready
        interstitialAdOld.show();
    }
}
