/*
 * Handles the payment-methods response for ChargeFragment. On both success and failure it stops
 * and hides the spinner, enables the submit button, and binds a new PaymentAdapter over
 * fragment.paymentMethods, so the list is always bound even when it is empty. The dialog variants
 * only dismiss the dialog they are given.
 */
package com.mivanix.module_wallet;

import android.view.View;

import app.basket.PaymentAdapter;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model.PaymentGateway;

import java.util.List;

import org.json.JSONObject;

class PaymentMethodsCallback implements PostRequestTask.PostResponseListener {
    final ChargeFragment fragment;

    PaymentMethodsCallback(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result, int calledCode) {
        
        fragment.paymentProgress.stop();
        fragment.paymentProgress.setVisibility(View.GONE);
        // Enabled whatever the outcome. SubmitChargeClick then guards against an empty gateway
        // list by checking its size.
        fragment.submitButton.setEnabled(true);
        try {
            JSONObject jo = new JSONObject(result);
            List<PaymentGateway> allPayments = PaymentGateway.parseList(jo.getJSONArray("payment_methods").toString());
            for (PaymentGateway item : allPayments) {
                // Keeps only gateways whose trimmed enabled flag equals VALUE_YES. If parsing
                // fails partway through, the gateways already added stay in the list and an alert
                // is shown.
                if (item.getEnabled().trim().equals(PaymentGateway.VALUE_YES))
                    fragment.paymentMethods.add(item);

            }
        } catch (Exception e) {
            AlertHelper.alert_error(fragment.context, fragment.getResources().getString(R.string.server_error), AlertHelper.DEFAULT_STYLE);
            AlertHelper.current.show();
            e.printStackTrace();
        }
        // With exactly one gateway, its description is shown at once, because the default
        // selectedIndex 0 already points to it. With several gateways, the description waits for a
        // tap.
        if(fragment.paymentMethods.size()==1){
            fragment.paymentDescText.setText(fragment.paymentMethods.get(0).getDescription());
        }
        fragment.paymentAdapter = new PaymentAdapter(fragment.context, R.layout.cell_adp_paymethod, fragment.paymentMethods);
        fragment.paymentList.setAdapter(fragment.paymentAdapter);
    }

    @Override
    public void onError(Exception e, int calledCode) {
        fragment.paymentProgress.stop();
        fragment.paymentProgress.setVisibility(View.GONE);
        fragment.submitButton.setEnabled(true);
        AlertHelper.alert_error(fragment.context, fragment.getResources().getString(R.string.server_error), AlertHelper.DEFAULT_STYLE);
        AlertHelper.current.show();
        e.printStackTrace();
        fragment.paymentAdapter = new PaymentAdapter(fragment.context, R.layout.cell_adp_paymethod, fragment.paymentMethods);
        fragment.paymentList.setAdapter(fragment.paymentAdapter);
        
    }

    @Override
    public void onResultDialog(String result, int calledCode, LoadingDialog dialog) {
        dialog.dismiss();
        
    }

    @Override
    public void onErrorDialog(Exception e, int calledCode, LoadingDialog dialog) {
        dialog.dismiss();
        
    }
}
