/*
 * Reads and writes single string, integer and boolean values in the private "PhDoctor" preferences
 * file. Every call opens the file by name, so any Context in the app sees the same values.
 */
package mobi.dorvoza.photo.video.phonedoctorforandroid.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the "PhDoctor" preferences file.
 */
public class UtilityMethods extends Activity {

    public static String GetPreferencesString(String Key, Context mContext) {

        SharedPreferences settings = mContext.getSharedPreferences("PhDoctor", Context.MODE_PRIVATE);

        // Returns the text "noValue" when the key was never saved.
        return (settings.getString(Key, "noValue"));
    }

    public static int GetPreferencesInteger(String Key, Context mContext) {

        SharedPreferences settings = mContext.getSharedPreferences("PhDoctor", Context.MODE_PRIVATE);

        // A key that was never saved reads as 0, which cannot be told apart from a stored 0.
        return (settings.getInt(Key, 0));
    }

    public static boolean GetPreferences(String Key, Context mContext) {

        SharedPreferences settings = mContext.getSharedPreferences("PhDoctor", Context.MODE_PRIVATE);

        return (settings.getBoolean(Key, false));
    }

    public static void SavePreferencesString(String Key, String nValue, Context mContext) {

        SharedPreferences settings = mContext.getSharedPreferences("PhDoctor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Key, nValue);
        // commit writes synchronously before returning, so a value saved here can be read straight
        // afterwards, even from another activity.
        editor.commit();
    }

    public static void SavePreferencesInteger(String Key, int nValue, Context mContext) {

        SharedPreferences settings = mContext.getSharedPreferences("PhDoctor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Key, nValue);
        editor.commit();
    }

    public static void SavePreferences(String Key, boolean nValue, Context mContext) {

        SharedPreferences settings = mContext.getSharedPreferences("PhDoctor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Key, nValue);
        editor.commit();
    }
}
