/*
 * Reads the value from the tapped label's tag, which must hold a String or nothing.
 */
package com.mivanix.blog.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Shared by every meta label of a post. A label whose value is an http(s) link opens that link;
 * other values are already shown in full on the label, so a tap does nothing.
 */
class LabelClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;

    LabelClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String value = (String) view.getTag();
        if (value != null && (value.startsWith("http://") || value.startsWith("https://"))) {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
        }
    }
}
