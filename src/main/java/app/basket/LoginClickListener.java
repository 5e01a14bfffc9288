/*
 * Positive button of the login prompt: starts the customer login activity from the adapter's
 * static context.
 */
package app.basket;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivanix.WCommerce.Act_LoginCustomer;

class LoginClickListener implements DialogInterface.OnClickListener {
    final CommentAdapter adapter;

    LoginClickListener(CommentAdapter commentAdapter) {
        adapter = commentAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(CommentAdapter.context, Act_LoginCustomer.class);
        CommentAdapter.context.startActivity(intent);
    }
}
