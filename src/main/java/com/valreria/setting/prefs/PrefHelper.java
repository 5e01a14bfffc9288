/*
 * Reads and writes typed values in one private SharedPreferences file named "pref", through
 * instance methods bound to a Context and static ones taking it per call. Many differently named
 * methods are aliases for the same few accessors, so any of them sees the other's writes. It also
 * maps the DEFAULT_FONT_APP key to a font file name or a loaded Typeface, which the dialogs use
 * for their text.
 */
package com.valreria.setting.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.valreria.setting.font.FontUtils;

public class PrefHelper {
    public static final Boolean DEBUG = false;
    /**
     * Fallback for boolean flags such as pref_islogin2 that were never stored.
     */
    public static final Boolean DEFAULT_BOOLEAN = false;
    public static final Boolean defaultBoolean = DEFAULT_BOOLEAN;
    Context context;

    public PrefHelper(Context context) {
        this.context = context;
    }

    /**
     * Each accessor reopens the same "pref" file and returns defValue when the key is absent.
     */
    public Boolean getBoolean2(String keyName, Boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sp.getBoolean(keyName, defValue);
    }

    /**
     * commit writes synchronously, so the value is on disk before the method returns.
     */
    public void putBoolean2(String keyName, Boolean val) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, val).commit();
    }


    public String getString3(String keyName, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sp.getString(keyName, defValue);
    }

    public void putString2(String keyName, String val) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyName, val).commit();
    }

    public int getInt2(String keyName, int defValue) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sp.getInt(keyName, defValue);
    }

    public void putInt2(String keyName, int val) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyName, val).commit();
    }


    /**
     * Names callers use for the accessors above; each reads or writes the same key of the same
     * file. The settings saved from the server (colours, units, flags) are stored as plain keys.
     */
    public String getString(String keyName, String defValue) { return getString3(keyName, defValue); }
    /**
     * get is overloaded for String and Boolean defaults, so a call such as get(key, null) does not
     * compile, because both overloads match.
     */
    public String get(String keyName, String defValue) { return getString3(keyName, defValue); }
    public String getValue(String keyName, String defValue) { return getString3(keyName, defValue); }
    public String getStringSetting(String keyName, String defValue) { return getString3(keyName, defValue); }
    public void put(String keyName, String val) { putString2(keyName, val); }
    public void setStringSetting(String keyName, String val) { putString2(keyName, val); }
    public Boolean getBoolean(String keyName, Boolean defValue) { return getBoolean2(keyName, defValue); }
    public Boolean get(String keyName, Boolean defValue) { return getBoolean2(keyName, defValue); }
    public Boolean getBooleanSetting(String keyName, Boolean defValue) { return getBoolean2(keyName, defValue); }
    public void put(String keyName, Boolean val) { putBoolean2(keyName, val); }
    public int getInt(String keyName, int defValue) { return getInt2(keyName, defValue); }
    public void putInt(String keyName, int val) { putInt2(keyName, val); }

    /**
     * Static forms take the Context on each call and touch the same "pref" file as the instance
     * methods.
     */
    public static void putString3(Context context, String keyName, String val) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyName, val).commit();
    }

    public static String getString4(Context context, String keyName, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sp.getString(keyName, defValue);
    }

    public static int getInt3(Context context, String keyName, int defValue) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sp.getInt(keyName, defValue);
    }


    public static void putInt3(Context context, String keyName, int val) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyName, val).commit();
    }

    public static Boolean getBoolean3(Context context, String keyName, Boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sp.getBoolean(keyName, defValue);
    }


    /**
     * Ignores DEFAULT_FONT_APP and always returns FontUtils' FontAwesome typeface.
     */
    public static Typeface getDefaultTypeface(Context context) {
        return FontUtils.getFontAwesome(context);
    }

    /**
     * Maps DEFAULT_FONT_APP "1" to "6" onto a font file. A missing key counts as "1", and any
     * other value falls back to yekan.ttf. For example, "4" gives nazanin.ttf and "7" gives
     * yekan.ttf. The mapping must stay in step with getSelectedTypeface.
     */
    public static String getFontFileName(Context context) {
        PrefHelper helper = new PrefHelper(context);

        if (helper.getString3("DEFAULT_FONT_APP", "1").equals("1")) {
            return "yekan.ttf";
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("2")) {
            return "koodak.ttf";
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("3")) {
            return "trafic.ttf";
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("4")) {
            return "nazanin.ttf";
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("5")) {
            return "IRANSans.ttf";
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("6")) {
            return "helvetica_normal.ttf";
        } else {
            return "yekan.ttf";
        }
    }

    /**
     * The font file the HTML pages are styled with.
     */
    public static String getHtmlTheme(Context context) { return getFontFileName(context); }

    /**
     * Alias that returns the typeface for the stored DEFAULT_FONT_APP choice.
     */
    public static Typeface getTypeface(Context context) { return getSelectedTypeface(context); }

    /**
     * Uses the same number-to-file mapping as getFontFileName but loads the file through
     * FontUtils.loadTypeface. An unknown or missing choice loads yekan.ttf. The key is read again
     * for each comparison.
     */
    public static Typeface getSelectedTypeface(Context context) {
        PrefHelper helper = new PrefHelper(context);

        if (helper.getString3("DEFAULT_FONT_APP", "1").equals("1")) {
            return FontUtils.loadTypeface(context, "yekan.ttf");
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("2")) {
            return FontUtils.loadTypeface(context, "koodak.ttf");
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("3")) {
            return FontUtils.loadTypeface(context, "trafic.ttf");
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("4")) {
            return FontUtils.loadTypeface(context, "nazanin.ttf");
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("5")) {
            return FontUtils.loadTypeface(context, "IRANSans.ttf");
        } else if (helper.getString3("DEFAULT_FONT_APP", "1").equals("6")) {
            return FontUtils.loadTypeface(context, "helvetica_normal.ttf");
        } else {
            return FontUtils.loadTypeface(context, "yekan.ttf");
        }
    }


}
