/*
 * Holds the adapter, message and view holder of one row. A click sets the status in memory, writes
 * the message through AppDatabase's getPackageItemDao().update and closes the database right
 * after. It then repaints the row white and starts ActViewMsg with the "title" and "content"
 * extras; the metadata is not passed on.
 */
package com.mivanix.message;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import app.database.AppDatabase;

/**
 * Marks the tapped message as seen (status 1) in the inbox database and opens it in ActViewMsg.
 */
class ItemClickListener implements View.OnClickListener {
    final MsgInboxAdapter adapter;
    final InboxMessage message;
    final MsgInboxAdapter.MsgViewHolder holder;

    ItemClickListener(MsgInboxAdapter adapter, InboxMessage message, MsgInboxAdapter.MsgViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        message.setStatus(1);
        AppDatabase db = new AppDatabase(adapter.context);
        db.open();
        db.getPackageItemDao().update(message);
        db.close();
        holder.contentLayout.setBackgroundColor(Color.WHITE);

        Intent intent = new Intent(adapter.context, ActViewMsg.class);
        intent.putExtra("title", message.getTitle());
        intent.putExtra("content", message.getContent());
        adapter.context.startActivity(intent);
    }
}
