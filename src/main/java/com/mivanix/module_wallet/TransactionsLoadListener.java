/*
 * Handles the wallet request result for TransactionFragment. It stops and hides the fragment's
 * progress view, parses the response as a JSON array of transactions, appends them to the
 * fragment's list and refreshes the adapter.
 */
package com.mivanix.module_wallet;

import android.view.View;

import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.model.WalletTransaction;

import org.json.JSONArray;
import org.json.JSONException;

class TransactionsLoadListener implements GetRequestTask.GetResponseListener {

    final TransactionFragment fragment;

    TransactionsLoadListener(TransactionFragment transactionFragment) {
        fragment = transactionFragment;
    }

    @Override
    public void onResult(String response, int requestCode) {
        fragment.progressView.stop();
        fragment.progressView.setVisibility(View.GONE);
        try {
            JSONArray jsonArray = new JSONArray(response);
            fragment.transactions.addAll(WalletTransaction.parseList(jsonArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.transactionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception e, int requestCode) {

    }
}
