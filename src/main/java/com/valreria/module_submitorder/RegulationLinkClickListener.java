/*
 * Opens the configured order-rules link in a viewing activity when the regulation text is tapped.
 * It does this only when the link is non-empty and URLUtil.isValidUrl accepts it; otherwise the
 * tap does nothing.
 */
package com.valreria.module_submitorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

class RegulationLinkClickListener implements View.OnClickListener {

    final OrderSubmitFragment host;

    RegulationLinkClickListener(OrderSubmitFragment host) {

        this.host = host;
    }

    @Override
    public void onClick(View v) {

        if (!host.regulationLink.equals("") && URLUtil.isValidUrl(host.regulationLink)) {

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(host.regulationLink));

            host.startActivity(i);
        }
    }
}
