/*
 * Persists level progress in SharedPreferences; setSharedPreferences must run before loading or
 * saving, because both use the stored instance.
 */
package com.velnenix.dr.utils;

import android.content.SharedPreferences;

import com.velnenix.dr.vo.Constants;

public class Saver {

    public static String PREF_NAME = "100doorsOfRevenge1rrtqwwer";

    private static String LEVEL_DATA = "lastSavedStagesData";

    private static SharedPreferences sharedPreferences = null;


    public static void setSharedPreferences(SharedPreferences sharedPreference) {
        Saver.sharedPreferences = sharedPreference;
    }


    public static void loadLastLevel() {
        // With no saved value, COMPLETED_LEVELS keeps whatever it already held.
        if (sharedPreferences.contains(LEVEL_DATA)) {
            Constants.COMPLETED_LEVELS = sharedPreferences.getInt(LEVEL_DATA, 0);
        }
    }

    public static void saveLastLevel() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the current level, which loadLastLevel later reads back as the completed count.
        editor.putInt(LEVEL_DATA, Constants.CURRENT_LEVEL);
        editor.commit();
    }

}
