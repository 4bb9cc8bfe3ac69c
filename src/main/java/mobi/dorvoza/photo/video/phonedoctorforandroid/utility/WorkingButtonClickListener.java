/*
 * Wires the yes and no buttons of the guided test's bar, each with a fixed value, key and next
 * Intent. setUp must be called after setContentView, since it looks up the bar's views on the
 * activity. A click saves the value, starts the next screen and finishes the current one.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.utility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import mobi.dorvoza.photo.video.phonedoctorforandroid.R;

/**
 * The yes/no bar of the guided test. A yes stores 1 and a no stores 0 under the screen's key,
 * then the next screen opens with working = 1 and this one finishes.
 */
public class WorkingButtonClickListener implements View.OnClickListener {
    final Activity activity;
    final String key;
    final int value;
    final Intent next;

    WorkingButtonClickListener(Activity activity, String key, int value, Intent next) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.next = next;
    }

    /**
     * Shows the bar only when the screen was opened with the extra "working" set to 1.
     */
    public static void setUp(Activity activity, String key, Intent next) {
        // Screens opened from the hubs lack the extra, so the bar stays as the layout defines it
        // and its buttons get no listener.
        if (activity.getIntent().getIntExtra("working", 0) != 1) {
            return;
        }
        activity.findViewById(R.id.working_layout).setVisibility(View.VISIBLE);
        next.putExtra("working", 1);
        activity.findViewById(R.id.yes).setOnClickListener(new WorkingButtonClickListener(activity, key, 1, next));
        activity.findViewById(R.id.no).setOnClickListener(new WorkingButtonClickListener(activity, key, 0, next));
    }

    @Override
    public void onClick(View v) {
        UtilityMethods.SavePreferencesInteger(key, value, activity);
        activity.startActivity(next);
        activity.finish();
    }
}
