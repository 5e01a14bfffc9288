/*
 * Static fields copied from MainApplication once, when this class is first initialised; later
 * changes there are not seen here. JSON_MODULE and sServer hold the same value.
 */
package com.mivanix.Api;

import com.valreria.setting.api.ApiUrls;

/**
 * The app's build values under the names the screens read. ENCODED_BASE_URL is the encoded base
 * URL (users pass it through ApiUrls.xorChars); the Java system property shop.base_url replaces it
 * with that URL, encoded the same way. The module payload is MainApplication.serverHostSecondary.
 */
public class ApiConfig {
    /**
     * The system property, when set, is encoded with xorChars. Otherwise
     * MainApplication.encodedValue is used as it is.
     */
    public static String ENCODED_BASE_URL = System.getProperty("shop.base_url") != null
            ? ApiUrls.xorChars(System.getProperty("shop.base_url")) : MainApplication.encodedValue;
    public static String JSON_MODULE = MainApplication.serverHostSecondary;
    public static String sServer = MainApplication.serverHostSecondary;
    public static int limit_visit_App = MainApplication.sessionLimit;
}
