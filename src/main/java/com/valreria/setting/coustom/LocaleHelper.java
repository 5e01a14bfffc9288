/*
 * Saves the chosen language and the layout and text directions in preferences, and applies the
 * language to a Context's resources. Static fields hold the fallback values used when nothing is
 * stored. Getters read preferences on every call, so a setter's value takes effect on the next
 * read. applyLocale rebuilds the configuration from getLocale().
 */
package com.valreria.setting.coustom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.valreria.setting.prefs.PrefHelper;

import java.util.Locale;

public class LocaleHelper {

    /**
     * LAYOUT_LTR takes Java's default of 0. The values 0 and 1 are what View.setLayoutDirection
     * expects for LTR and RTL, and getLayoutDirection's result is passed straight to it.
     */
    public static int LAYOUT_LTR;
    public static int LAYOUT_RTL=1;
    public static int layoutDirection = LAYOUT_LTR;

    /**
     * 3 and 4 equal View.TEXT_DIRECTION_LTR and View.TEXT_DIRECTION_RTL, the values passed to
     * setTextDirection.
     */
    public static int TEXT_LTR=3;
    public static int TEXT_RTL=4;
    public static int textDirection = TEXT_LTR;

    /**
     * Language tag returned by getLocale when none has been saved.
     */
    public static String defaultLocale="fa";

    Context context;

    public LocaleHelper(Context context) {
        this.context = context;
    }


    public void setLayoutDirection(int layDirection) {
        PrefHelper.putInt3(context,"layout_direction",layDirection);
    }
    public void setTextDirection(int txtDirection) {
        PrefHelper.putInt3(context,"text_direction",txtDirection);
    }

    public int getTextDirection() {
        return PrefHelper.getInt3(context,"text_direction",textDirection);
    }

    /**
     * On API 17 and above, the held context is replaced by one built from the new configuration,
     * so later preference calls go through it. On every level the shared Resources are updated
     * too.
     */
    public Context applyLocale() {
        Resources resources  = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(getLocale());
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        } else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return context;

    }

    public  void setLocale(String local) {
       PrefHelper.putString3(context,"text_local",local);
    }

    public String getLocale() {

        return PrefHelper.getString4(context,"text_local",defaultLocale);
    }

    public int getLayoutDirection() {
        return PrefHelper.getInt3(context,"layout_direction",layoutDirection);
    }
}
