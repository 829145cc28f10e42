/*
 * Stores the favourites as one JSON array string under a single key. writelist replaces the whole
 * list on every call, and read rebuilds it in the same order.
 */
package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps the favourite image addresses, in order, in the app's shared preferences.
 */
public class Pref {
    private static final String FILE = "favourites";
    private static final String KEY = "list";

    /**
     * Returns the saved list, or null when none was ever saved.
     */
    public static ArrayList<String> read(Context context) {
        String saved = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
        // Returning null lets callers tell "never saved" from a saved empty list, which reads back
        // as an empty list.
        if (saved == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A corrupt entry is treated the same as no entry.
            return null;
        }
        return list;
    }

    public static void writelist(Context context, ArrayList<String> list) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, new JSONArray(list).toString()).apply();
    }
}
