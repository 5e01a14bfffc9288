/*
 * Handles the product fetch for the product view. On a reply it dismisses the snackbar, parses the
 * product, caches it in ProductDatabase, then loads related products and binds the views. Any
 * exception on that path shows the server error but keeps the screen open. A connection error
 * shows a message and finishes the activity.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model2.ProductDatabase;

class PviewLoadCallback implements GetRequestTask.GetResponseListener {
    final Act_Pview pviewActivity;

    PviewLoadCallback(Act_Pview pviewActivity) {
        this.pviewActivity = pviewActivity;
    }

    @Override
    public void onResult(String result, int mode) {
        try {

            pviewActivity.snackbar.dismiss();

            pviewActivity.product = ApiResponseParser.parseProduct(pviewActivity, result);

            // The database is opened, written and closed in sequence. If insert throws, close is
            // skipped and control jumps to the alert.
            ProductDatabase database = new ProductDatabase(pviewActivity);
            database.open();
            database.insert(pviewActivity.product);
            database.close();

            pviewActivity.loadRelatedProducts();
            pviewActivity.bindProduct();

        } catch (Exception ex) {
            ex.printStackTrace();
            AlertHelper.show(pviewActivity, pviewActivity.getResources().getString(R.string.server_error), AlertHelper.alertStyle);
            AlertHelper.ProgressHelper.hide();
        }
    }

    @Override
    public void onError(Exception ex, int mode) {
        pviewActivity.snackbar.dismiss();

        AlertHelper.show(pviewActivity, pviewActivity.getResources().getString(R.string.ErrorConnection), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
        pviewActivity.finish();
    }

}
