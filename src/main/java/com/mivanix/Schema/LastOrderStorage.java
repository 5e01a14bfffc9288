/*
 * Saves the token of the most recent order under the preference key LastOrderToken and reads it
 * back. The getter returns an empty string when no token was stored. Each call builds a new
 * PrefHelper from the held context.
 */
package com.mivanix.Schema;

import android.content.Context;

import com.valreria.setting.prefs.PrefHelper;

// keeps the token of the last order in the preferences //

public class LastOrderStorage{
    Context context ;
    public LastOrderStorage(Context context)
    {
        this.context = context ;

    }
    public void setLastOrderToken(String token)
    {
        PrefHelper prefHelper = new PrefHelper(context);
        prefHelper.putString2("LastOrderToken",token) ;

    }

    public String getLastOrderToken() {
        PrefHelper prefHelper = new PrefHelper(context);
        return prefHelper.getString3("LastOrderToken","");
    }
}
