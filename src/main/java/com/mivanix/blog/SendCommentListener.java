/*
 * Checks the three dialog fields on click, builds a comment url through ApiUrls and starts a
 * GetRequestTask that reports back to this same object. The dialog is dismissed as soon as the
 * task starts. The reply therefore arrives after the dialog is gone and is shown on post.context.
 */
package com.mivanix.blog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.api.NetworkUtils;
import com.valreria.setting.coustom.AlertHelper;

import org.json.JSONObject;

/**
 * Send button of the comment dialog. An empty name, an email without '@' or a comment shorter
 * than 3 characters is refused and the dialog stays open; otherwise the comment is sent as a
 * guest comment on the post and the dialog closes. The reply is shown as an alert.
 */
class SendCommentListener implements View.OnClickListener, GetRequestTask.GetResponseListener {
    final ActViewPost post;
    final EditText nameEdit;
    final EditText emailEdit;
    final EditText contentEdit;
    final int postId;
    final Dialog dialog;

    SendCommentListener(ActViewPost post, EditText nameEdit, EditText emailEdit, EditText contentEdit, int postId, Dialog dialog) {
        this.post = post;
        this.nameEdit = nameEdit;
        this.emailEdit = emailEdit;
        this.contentEdit = contentEdit;
        this.postId = postId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = nameEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String content = contentEdit.getText().toString();
        // Name and content are tested after trimming but sent as typed. For example, content "  ab
        // " trims to length 2 and is refused.
        if (name.trim().equals("") || !post.hasAtSign(email) || content.trim().length() < 3) {
            AlertHelper.showAlert(post.context, post.getResources().getString(R.string.incorrectText), AlertHelper.TITLE);
            AlertHelper.ProgressHelper.hide();
        } else if (!NetworkUtils.isNetworkAvailable(post.context)) {
            post.showOfflineSnackbar();
        } else {
            String url = ApiUrls.submitCommentUrl(post.context, postId, name, email, "", content, 0, 0, "", "", new JSONObject());
            GetRequestTask task = new GetRequestTask(post.context, url);
            // This object is the task's listener, so onResult or onError below handles the reply.
            task.setListener(this);
            task.start();
            dialog.dismiss();
        }
    }

    @Override
    public void onResult(String result, int status) {
        // An unparseable reply keeps 0 and counts as a failed send.
        int resultCode = 0;
        try {
            resultCode = ApiResponseParser.parseResultCode(result);
        } catch (Exception ignored) {
        }
        // Only a result code of 1 counts as sent; any other value, including 0, shows the error
        // text.
        if (resultCode == 1) {
            AlertHelper.showAlert(post.context, post.getResources().getString(R.string.sendSuccessfully), AlertHelper.TITLE);
        } else {
            AlertHelper.showAlert(post.context, post.getResources().getString(R.string.sendError), AlertHelper.TITLE);
        }
        AlertHelper.ProgressHelper.hide();
    }

    @Override
    public void onError(Exception exp, int status) {
        // A failed request shows only the snackbar; no alert is raised and no progress is hidden
        // here.
        post.showOfflineSnackbar();
    }
}
