package co.ronash.pushe;

import android.content.Context;

/**
 * Stand-in for the Pushe push SDK (not served by any registry): the push service is outside the
 * app, so initialising it does nothing.
 */
public class Pushe {

    public static void initialize(Context context, boolean showDialog) {

    }

}
