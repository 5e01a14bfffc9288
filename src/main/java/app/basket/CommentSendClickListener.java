/*
 * Send button of the reply dialog: checks the typed text, then submits the reply as a GET request.
 * Text shorter than three characters shows an alert; with no network the offline snackbar appears
 * and the dialog stays open. Otherwise the submit URL is built from the customer's last name and
 * email, the post id, the reply target id and the text, the request runs with SendCallback as its
 * listener, and the dialog closes right after the request is started, before any response arrives.
 */
package app.basket;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.NetworkUtils;
import com.valreria.setting.coustom.AlertHelper;

import org.json.JSONObject;

class CommentSendClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final com.valreria.setting.model2.Customer loginInfo;
    final EditText contentField;
    final int postId;
    final int replyId;
    final Dialog dialog;

    CommentSendClickListener(CommentAdapter commentAdapter, com.valreria.setting.model2.Customer customer, EditText editText, int postId, int replyId, Dialog dialog) {
        adapter = commentAdapter;
        loginInfo = customer;
        contentField = editText;
        this.postId = postId;
        this.replyId = replyId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String lastName = loginInfo.getLastName();
        String email = loginInfo.getEmail();
        String commentText = contentField.getText().toString();
        // Length is counted in chars with no trimming, so "ok" is rejected while "yes" or three
        // spaces pass.
        if (commentText.length() < 3) {
            android.content.res.Resources resources = CommentAdapter.context.getResources();
            int messageId = R.string.incorrectText;
            AlertHelper.showAlert(CommentAdapter.context, resources.getString(messageId), AlertHelper.TITLE);
            AlertHelper.ProgressHelper.hide();
        } else if (!NetworkUtils.isNetworkAvailable(CommentAdapter.context)) {
            adapter.showOfflineSnackbar();
        } else {
            // Besides the user values, the call passes fixed filler arguments: the literal "url",
            // 0, two empty strings and an empty JSONObject.
            String submitCommentUrl = ApiUrls.submitCommentUrl(CommentAdapter.context, postId, lastName, email, "url", commentText, replyId, 0, "", "", new JSONObject());
            com.valreria.setting.api.GetRequestTask getRequestTask = new com.valreria.setting.api.GetRequestTask(CommentAdapter.context, submitCommentUrl);
            getRequestTask.setListener(new SendCallback(this));
            getRequestTask.start();
            dialog.dismiss();
        }
    }
}
