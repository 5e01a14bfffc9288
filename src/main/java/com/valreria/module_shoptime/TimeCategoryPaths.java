/*
 * Builds the time category endpoint URL by appending a fixed path to the resolved base URL.
 */
package com.valreria.module_shoptime;

import android.content.Context;

import com.valreria.setting.api.ApiUrls;

public class TimeCategoryPaths {

    public static String getTimeCategoryPath(Context context) {
        return ApiUrls.resolveBaseUrl(context) + "/valreria/time_category";
    }

}
