/*
 * Adds a TesterView to the touch area in code, where the user's strokes show untouched areas. In
 * the guided test the yes/no bar leads to Flash_screen.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.TesterView;
import mobi.dorvoza.photo.video.phonedoctorforandroid.utility.WorkingButtonClickListener;

/**
 * The user's fingers draw strokes on a TesterView over the whole screen, so untouched (dead) areas
 * show.
 */
public class Touch_screen extends Activity {
    FrameLayout touch_area;
    TesterView tester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_screen);
        touch_area = findViewById(R.id.touch_area);
        tester = new TesterView(this);
        // TesterView is built here and placed inside touch_area, the frame that comes from the
        // layout.
        touch_area.addView(tester);
        WorkingButtonClickListener.setUp(this, "touch_working", new Intent(this, Flash_screen.class));
    }
}
