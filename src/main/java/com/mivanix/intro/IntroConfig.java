/*
 * Reads the intro settings from the ShopSettings intro JSON into public fields, and keeps a
 * preference flag recording whether the intro was already shown.
 */
package com.mivanix.intro;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

public class IntroConfig {

    Context context;

    public List<String> images;
    public Boolean nextBeforeEnabled, displayEnabled;
    public String buttonBgColor, buttonTxtColor, buttonText;

    public IntroConfig(Context context) {
        this.nextBeforeEnabled = true;
        this.displayEnabled = false;
        this.images = new ArrayList<String>();
        this.context = context;
        ShopSettings settingsHelper = new ShopSettings(context);
        JSONObject intro = settingsHelper.intro;
        // Keys are read in order, so a missing one stops parsing there: later fields keep their
        // defaults (next_before true, display false, strings null) and images holds only what was
        // already added.
        try {
            this.nextBeforeEnabled = intro.getBoolean("next_before");
            this.displayEnabled = intro.getBoolean("display");
            JSONObject end_btn = intro.getJSONObject("end_btn");
            this.buttonBgColor = end_btn.getString("bg_color");
            this.buttonTxtColor = end_btn.getString("txt_color");
            this.buttonText = end_btn.getString("text");

            JSONArray arr = intro.getJSONArray("images");
            for (int i = 0; i < arr.length(); i++)
                this.images.add(arr.getString(i));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * True only while the "intor-first-lunch" flag, true when unset, is still true and display is
     * on; once markShown stores false it returns false.
     */
    public boolean shouldShow(){
        if (new PrefHelper(context).getBoolean2("intor-first-lunch", true) && this.displayEnabled)
            return true;
        else return false;
    }
    public void markShown() {
        new PrefHelper(context).putBoolean2("intor-first-lunch", false);

    }
}
