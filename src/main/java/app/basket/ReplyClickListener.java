/*
 * Reply button of a comment row: only logged-in users with a connection get the reply dialog. A
 * logged-out user sees the login prompt, and a logged-in user without network sees the offline
 * snackbar.
 */
package app.basket;

import android.view.View;

import com.valreria.setting.api.NetworkUtils;
import com.valreria.setting.prefs.PrefHelper;

class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    ReplyClickListener(CommentAdapter commentAdapter, int i) {
        adapter = commentAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // Login state is read from the pref_islogin2 flag on each tap, so logging in elsewhere
        // takes effect without rebuilding the adapter.
        if (adapter.preferences.getBoolean2("pref_islogin2", PrefHelper.DEFAULT_BOOLEAN)) {
            if (NetworkUtils.isNetworkAvailable(CommentAdapter.context)) {
                // The product id comes from the comment at the bound position and is passed on as
                // the post id of the reply.
                adapter.showReplyDialog((adapter.comments.get(position)).getProductId(), position);
            } else {
                adapter.showOfflineSnackbar();
            }
        } else {
            adapter.showLoginDialog();
        }
    }
}
