/*
 * Builds a one-page device report. On creation it reads build constants, display metrics, RAM and
 * data-partition size, formats them through the helper methods below and fills the report's text
 * views. It then marks each hardware test icon as passed or failed from integer preferences, and
 * records that a report was generated. Both button listeners render the full_report layout through
 * its drawing cache into a PNG named Report.png: one shares it through a chooser, the other writes
 * it to external storage. Pressing back reopens MainActivity and closes this screen.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.main.MainActivity;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.UtilityMethods;

public class Report_screen extends Activity
{
    Button save_report, share_report;
    /**
     * One status icon per hardware test; onCreate sets each background to either the check
     * drawable or the cancel drawable.
     */
    ImageView mic, receiver, vibration, mcam, fcam, accelerometer, gyroscope,
            proximity, compass, light, touch, flash, speaker;
    /**
     * Root layout that both listeners capture as the report image.
     */
    RelativeLayout full_report;
    TextView heading, manufacture, model, brand, screensize, resolution, density,
            ram, storage, ver, api, bootloader, buildid;

    @Override
    public void onBackPressed()
    {
        // Starts MainActivity as a new entry and finishes this screen, so back leads to the main
        // screen rather than to whatever activity was below this one.
        Intent i=new Intent(Report_screen.this,MainActivity.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    /**
     * Picks the largest 1024-based unit not above size and divides by it, so 1536 gives 1.5 KB and
     * 5368709120 gives 5 GB. Values below 1024, including zero and negatives, are printed as plain
     * bytes.
     */
    public static String bytesToHuman (long size)
    {
        // Thresholds are successive powers of 1024; Eb is 2^60, which still fits in a long.
        long Kb = 1  * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;

        if (size <  Kb)                 return floatForm(        size     ) + " byte";
        if (size >= Kb && size < Mb)    return floatForm((double)size / Kb) + " KB";
        if (size >= Mb && size < Gb)    return floatForm((double)size / Mb) + " MB";
        if (size >= Gb && size < Tb)    return floatForm((double)size / Gb) + " GB";
        if (size >= Tb && size < Pb)    return floatForm((double)size / Tb) + " TB";
        if (size >= Pb && size < Eb)    return floatForm((double)size / Pb) + " PB";
        if (size >= Eb)                 return floatForm((double)size / Eb) + " EB";

        return "???";
    }
    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 4.589 becomes 4.59 and 2.0
     * becomes 2; the decimal separator follows the default locale.
     */
    public static String floatForm (double d)
    {
        return new DecimalFormat("#.##").format(d);
    }

    /**
     * Reports width*height in pixels from the default display's metrics. When hasNavBar is true,
     * the navigation bar height, looked up as a platform dimension resource, is added to the
     * height so the bar's area is included; for example, 1080*1794 plus a 126 px bar gives
     * 1080*1920 pixels.
     */
    public String getResolution()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Resources resources = getResources();
        int idHeight = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if(hasNavBar(getResources()))
        {
            height=height + resources.getDimensionPixelSize(idHeight);
            return ""+width+"*"+height+ " pixels"; }

            else
        {
            return ""+width+"*"+height+ " pixels";
        }

    }
    /**
     * Rebuilds a dpi value from the density scale as 160 times metrics.density, so a density of
     * 3.0 gives 480 dpi; the int cast truncates any fractional product.
     */
    public int getScreenDpi()
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (DisplayMetrics.DENSITY_DEFAULT * metrics.density);
    }
    /**
     * Computes the diagonal in inches from the pixel counts divided by the physical dpi on each
     * axis. For example, 1080 px at 480 xdpi and 1920 px at 480 ydpi give 2.25 and 4.0 inches, and
     * sqrt(21.0625) is about 4.59.
     */
    public double getScreenSize()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double widthInches = (double) dm.widthPixels / dm.xdpi;
        double heightInches = (double) dm.heightPixels / dm.ydpi;

        return Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    }
    /**
     * Total size of the data partition is block count times block size, multiplied as longs, then
     * formatted by bytesToHuman.
     */
    public String getTotalInternalMemorySize()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long totalSize = totalBlocks * blockSize;

        return bytesToHuman(totalSize);
    }

    /**
     * Total memory reported by the system, divided by 1048576 bytes per MB and truncated, so
     * 4294967296 bytes gives 4096.
     */
    public long getTotalRAM()
    {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem / 1048576L;
    }
    /**
     * Reads the platform's config_showNavigationBar boolean. getIdentifier returns 0 when the
     * resource is absent, so the id > 0 check yields false instead of calling getBoolean with an
     * invalid id.
     */
    public boolean hasNavBar(Resources resources)
    {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);
        // Lets the window draw its own system bar backgrounds; this flag exists only from Lollipop
        // on, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Stores 1 under report_genrated to record that this report screen has been opened.
        UtilityMethods.SavePreferencesInteger("report_genrated",1,getApplicationContext());

        full_report= findViewById(R.id.full_report);
        save_report= findViewById(R.id.save_report);
        share_report= findViewById(R.id.share_report);


        mic= findViewById(R.id.mic);
        receiver= findViewById(R.id.receiver);
        vibration= findViewById(R.id.vibration);
        mcam= findViewById(R.id.mcam);
        fcam= findViewById(R.id.fcam);
        accelerometer= findViewById(R.id.accelerometer);
        gyroscope= findViewById(R.id.gyroscope);
        proximity= findViewById(R.id.proximity);
        compass= findViewById(R.id.compass);
        light= findViewById(R.id.light);
        touch= findViewById(R.id.touch);
        flash= findViewById(R.id.flash);
        speaker= findViewById(R.id.speaker);

        heading= findViewById(R.id.heading_model);
        manufacture= findViewById(R.id.manufacture);
        model= findViewById(R.id.model);
        brand= findViewById(R.id.brand);
        screensize= findViewById(R.id.screensize);
        resolution= findViewById(R.id.resolution);
        density= findViewById(R.id.density);
        ram= findViewById(R.id.ram);
        storage= findViewById(R.id.storage);
        ver= findViewById(R.id.ver);
        api= findViewById(R.id.api);
        bootloader= findViewById(R.id.bootloader);
        buildid= findViewById(R.id.buildid);

        // Device identity comes straight from android.os.Build constants; the heading joins
        // manufacturer and model with a space.
        heading.setText(android.os.Build.MANUFACTURER+" "+ android.os.Build.MODEL);
        manufacture.setText(android.os.Build.MANUFACTURER);
        model.setText(android.os.Build.MODEL);
        brand.setText(Build.BRAND);

        // When a navigation bar is present, a fixed 0.27 inch is added to the measured diagonal
        // before formatting to two decimals, so 4.589 is shown as 4.86.
        if(hasNavBar(getResources()))
        {
            double navsize=0.27;
            screensize.setText(String.format("%.02f", getScreenSize() + navsize)+" inch");
        }
        else
        {
            screensize.setText(String.format("%.02f", getScreenSize())+" inch");
        }
        resolution.setText(getResolution());
        density.setText(getScreenDpi()+ " dpi");
        // RAM is shown in whole MB from getTotalRAM; storage uses the unit chosen by bytesToHuman.
        ram.setText(getTotalRAM()+ " MB");
        storage.setText(getTotalInternalMemorySize());
        ver.setText(Build.VERSION.RELEASE);
        api.setText(Build.VERSION.SDK_INT+ "");
        bootloader.setText(Build.BOOTLOADER);
        buildid.setText(Build.ID);


        // Each test result is an integer preference: only the value 1 shows the check icon, and
        // any other value shows the cancel icon. The same pattern repeats for every icon below.
        if( UtilityMethods.GetPreferencesInteger("mic_working",getApplicationContext())==1)
        {
            mic.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            mic.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        if( UtilityMethods.GetPreferencesInteger("receiver_working",getApplicationContext())==1)
        {
            receiver.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            receiver.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        if( UtilityMethods.GetPreferencesInteger("vibration_working",getApplicationContext())==1)
        {
            vibration.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            vibration.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        if( UtilityMethods.GetPreferencesInteger("backcam_working",getApplicationContext())==1)
        {
            mcam.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            mcam.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }
        if( UtilityMethods.GetPreferencesInteger("frontcam_working",getApplicationContext())==1)
        {
            fcam.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            fcam.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        if( UtilityMethods.GetPreferencesInteger("compass_working",getApplicationContext())==1)
        {
            compass.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            compass.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        if( UtilityMethods.GetPreferencesInteger("accelerometer_working",getApplicationContext())==1)
        {
            accelerometer.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            accelerometer.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }
        if( UtilityMethods.GetPreferencesInteger("gyroscope_working",getApplicationContext())==1)
        {
            gyroscope.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            gyroscope.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        if( UtilityMethods.GetPreferencesInteger("light_working",getApplicationContext())==1)
        {
            light.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            light.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }
        if( UtilityMethods.GetPreferencesInteger("proximity_working",getApplicationContext())==1)
        {
            proximity.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            proximity.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }
        if( UtilityMethods.GetPreferencesInteger("touch_working",getApplicationContext())==1)
        {
            touch.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            touch.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        if( UtilityMethods.GetPreferencesInteger("speaker_working",getApplicationContext())==1)
        {
            speaker.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            speaker.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        if( UtilityMethods.GetPreferencesInteger("flash_working",getApplicationContext())==1)
        {
            flash.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            flash.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        }

        // Both listeners capture full_report, so the values onCreate placed in it are exactly what
        // gets saved or shared.
        save_report.setOnClickListener(new SaveReportListener());
        share_report.setOnClickListener(new ShareReportListener());
    }

    /**
     * Renders full_report into a bitmap and writes it as PNG to Report.png in the app's external
     * cache directory, overwriting any earlier file. It then offers the image through an
     * ACTION_SEND chooser with a text line and a file URI. Any exception along the way is logged
     * and reported with a toast.
     */
    class ShareReportListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {

            // Enabling the drawing cache makes getDrawingCache return a bitmap of the laid-out
            // view; nothing here disables the cache again, so it stays enabled for later clicks.
            full_report.setDrawingCacheEnabled(true);
            Bitmap bitmap = full_report.getDrawingCache();

            try
            {
                File file = new File(getApplicationContext().getExternalCacheDir(),"Report.png");
                FileOutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                // setReadable(true, false) grants read access to everyone, not only the owner, so
                // the receiving app can open the file through its path URI.
                file.setReadable(true, false);
                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TEXT,"This report is genrated and shared by Phone Doctor For Android");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("image/png");
                startActivity(Intent.createChooser(intent, "Share Report"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Report could not be shared",Toast.LENGTH_SHORT).show();
            }

        }

    }
    /**
     * Writes the same drawing-cache bitmap to PhDoctor/Report.png at the root of external storage,
     * replacing any earlier report. It shows a success toast, or a failure toast on IOException.
     */
    class SaveReportListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            full_report.setDrawingCacheEnabled(true);
            Bitmap bitmap = full_report.getDrawingCache();
            File imagefile=null;

            // A target file is chosen only while external storage is mounted. If mkdirs fails,
            // opening the stream throws FileNotFoundException, an IOException, and the failure
            // toast is shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                File myDir = new File(Environment.getExternalStorageDirectory(),
                        "PhDoctor");

                if (!myDir.exists())
                {
                   myDir.mkdirs();
                }
                imagefile = new File(myDir.getAbsolutePath() + File.separator + "Report.png");
            }

            // no external storage to save to
            if (imagefile == null)
            {
                return;
            }

            try {
                FileOutputStream outStream = new FileOutputStream(
                        imagefile);
                // Bitmap.compress ignores the quality argument for lossless PNG, so the value 10
                // does not lower the image quality.
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, outStream);
                outStream.close();
                Toast.makeText(getApplicationContext(),"Report Saved to Gallery",Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Report could not be saved",Toast.LENGTH_SHORT).show();
            }
        }
    }
        }
