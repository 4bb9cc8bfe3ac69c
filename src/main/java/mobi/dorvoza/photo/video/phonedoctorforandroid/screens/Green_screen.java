/*
 * Red_screen's full-screen colour test, with green set before onCreate reads it.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.screens;

import android.graphics.Color;

public class Green_screen extends Red_screen {
    {
        colour = Color.GREEN;
    }
}
