package com.mivanix.message;

import android.content.Context;
import app.database.AppDatabase;

/**
 * Stores and deletes messages outside any adapter, with a fresh database connection per call.
 */
public class MessageStore {

    Context context;
    public MessageStore(Context context)
    {
        this.context = context;
    }
    public void addMessage(InboxMessage in) {
        AppDatabase db = new AppDatabase(this.context);
        db.open();
        db.getPackageItemDao().insert(in);
        db.close();
    }
    public void removeMessage(InboxMessage in) {
        AppDatabase db = new AppDatabase(this.context);
        db.open();
        db.getPackageItemDao().deleteById(in.getId());
        db.close();
    }
}
