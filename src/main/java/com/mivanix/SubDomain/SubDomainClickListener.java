/*
 * Row tap handler of the sub-store list. It saves the tapped item's subdomain under a preference
 * key, then opens Act_Splash_Sdomain.
 */
package com.mivanix.SubDomain;

import android.content.Intent;
import android.view.View;

import app.ui.touch.RecyclerItemClickListener;

/**
 * Stores the tapped sub-store as "subdomain_url", which ApiUrls then builds every request on, and
 * opens the sub-store splash that syncs it.
 */
class SubDomainClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final Act_SubDomain activity;

    SubDomainClickListener(Act_SubDomain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Saved before the splash starts, so the splash already sees the new value. The position
        // indexes activity.items directly, so that list must match the adapter's rows.
        activity.preferences.putString2("subdomain_url", activity.items.get(position).getSubdomain());
        activity.startActivity(new Intent(activity, Act_Splash_Sdomain.class));
    }
}
