/*
 * Holds one row's adapter, message, holder and the position captured when the listener was made.
 */
package com.mivanix.message;

import android.view.View;

/**
 * A long press opens or closes the row's menu; its share button shares the message text and its
 * delete button removes the message from the inbox and reloads the list and badge.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final MsgInboxAdapter adapter;
    final InboxMessage message;
    final MsgInboxAdapter.MsgViewHolder holder;
    final int position;

    ItemLongClickListener(MsgInboxAdapter adapter, InboxMessage message, MsgInboxAdapter.MsgViewHolder holder, int position) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // Flips this row's menu; adapter.menuVisible is one flag for the whole adapter and ends up
        // holding the state of whichever row was toggled last.
        adapter.menuVisible = holder.menuLayout.getVisibility() != View.VISIBLE;
        holder.menuLayout.setVisibility(adapter.menuVisible ? View.VISIBLE : View.GONE);
        // The share and delete listeners are set again on every long press, replacing the earlier
        // ones.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.shareText(message.getTitle(), message.getContent());
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the captured position, then casts the adapter's context, which must be an
                // ActMsgInbox, to reload the list and badge.
                adapter.removeMessageAt(position);
                ActMsgInbox inbox = (ActMsgInbox) adapter.context;
                inbox.refreshList();
                inbox.updateBadge();
            }
        });
        // Returning true consumes the long press, so no click, and no mark-as-read, follows it.
        return true;
    }
}
