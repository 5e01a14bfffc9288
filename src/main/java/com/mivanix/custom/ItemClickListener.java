/*
 * The position from RecyclerItemClickListener indexes dialog.items directly, so that list must be
 * in the order its rows are shown. Each item's url is parsed as given and opened with ACTION_VIEW.
 */
package com.mivanix.custom;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.touch.RecyclerItemClickListener;

/**
 * A tap on a file of the downloads dialog opens its link outside the app, which downloads it.
 */
class ItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final JsonListDialog dialog;

    ItemClickListener(JsonListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View childView, int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(dialog.items.get(position).getUrl()));
        dialog.activity.startActivity(intent);
    }
}
