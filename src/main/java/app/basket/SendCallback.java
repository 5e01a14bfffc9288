/*
 * Response handler for a reply submission: a result code of 1 shows the success alert, and every
 * other outcome shows the send-error alert. Either way the progress indicator is hidden. A
 * transport error only shows the offline snackbar through the owning listener's adapter.
 */
package app.basket;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.coustom.AlertHelper;

class SendCallback implements com.valreria.setting.api.GetRequestTask.GetResponseListener {
    final CommentSendClickListener owner;

    SendCallback(CommentSendClickListener commentSendClickListener) {
        owner = commentSendClickListener;
    }

    @Override
    public void onResult(String response, int i) {
        // Starts at 0 so that a response that cannot be parsed, whose exception is swallowed, is
        // handled like any non-success code.
        int resultCode = 0;
        try {
            resultCode = ApiResponseParser.parseResultCode(response);
        } catch (Exception ignored) {
        }
        // Only 1 counts as success; for example 0 or 2 fall through to the error alert.
        if (resultCode == 1) {
            android.content.res.Resources resources = CommentAdapter.context.getResources();
            int successMessageId = R.string.sendSuccessfully;
            AlertHelper.showAlert(CommentAdapter.context, resources.getString(successMessageId), AlertHelper.TITLE);
            AlertHelper.ProgressHelper.hide();
            return;
        }
        android.content.res.Resources errorResources = CommentAdapter.context.getResources();
        int errorMessageId = R.string.sendError;

        AlertHelper.showAlert(CommentAdapter.context, errorResources.getString(errorMessageId), AlertHelper.TITLE);
        AlertHelper.ProgressHelper.hide();
    }

    @Override
    public void onError(Exception error, int i) {
        owner.adapter.showOfflineSnackbar();
    }
}
