/*
 * Validates a tap on the submit button through a chain of checks, each with its own alert. First a
 * payment method must be selected, meaning the adapter's selectedId is not "-1". Then the amount
 * must parse as an int once commas are removed, be at least the minimum, and be at most the
 * maximum when a positive maximum is set. When every check passes and at least one gateway is
 * loaded, it calls submitPayment with the selected gateway, a new ShippingMethod and the parsed
 * amount.
 */
package com.mivanix.module_wallet;

import android.content.Context;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model.ShippingMethod;

class SubmitChargeClick implements View.OnClickListener {
    final ChargeFragment fragment;

    SubmitChargeClick(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // paymentAdapter is assigned only in PaymentMethodsCallback. The submit button stays
        // disabled until that callback runs.
        if(!fragment.paymentAdapter.selectedId.equals("-1")) {

                if(isValidAmount(fragment.priceInput.getText().toString())){
                    if(Integer.parseInt(fragment.priceInput.getText().toString().trim().replace(",", "")) >=fragment.min_topup_amount){
                        // Example: with min 10000 and max 500000, the input "1,200,000" parses to
                        // 1200000. That passes the minimum but fails the maximum, so the
                        // alert_price_max text is shown with '#' replaced by 500000.
                        if(fragment.max_topup_amount<=0 ||( fragment.max_topup_amount>0 && Integer.parseInt(fragment.priceInput.getText().toString().trim().replace(",", ""))<=fragment.max_topup_amount)){
                            // When no gateways are loaded, the tap does nothing and shows no
                            // alert.
                            if ( fragment.paymentMethods.size() > 0) {
                                fragment.submitPayment(fragment.paymentMethods.get(fragment.selectedIndex), new ShippingMethod(), Integer.parseInt(fragment.priceInput.getText().toString().trim().replace(",", "")));
                            }

                        }
                        else{
                            AlertHelper.alert_error(fragment.context,fragment.getResources().getString(R.string.alert_price_max).replace("#",String.valueOf(fragment.max_topup_amount)), AlertHelper.DEFAULT_STYLE);
                            AlertHelper.current.show();
                        }
                    }
                    else{
                        AlertHelper.alert_error(fragment.context,fragment.getResources().getString(R.string.alert_price_min).replace("#",String.valueOf(fragment.min_topup_amount)), AlertHelper.DEFAULT_STYLE);
                        AlertHelper.current.show();
                    }
                }
                else{
                    AlertHelper.alert_error(fragment.context,fragment.getResources().getString(R.string.alert_price_charg_null), AlertHelper.DEFAULT_STYLE);
                    AlertHelper.current.show();
                }

        }else{
            Context context = fragment.context;
            AlertHelper.alert_error(context,context.getResources().getString(R.string.frg_pay_alert_noselected_pay), AlertHelper.DEFAULT_STYLE);
            AlertHelper.current.show();
        }

    }

    /**
     * Trims surrounding spaces and removes every comma before parsing. Input such as "", "12.5" or
     * "2,147,483,648" (past Integer.MAX_VALUE) throws NumberFormatException, so the result is
     * false.
     */
    private static boolean isValidAmount(String text) {
        try {
            Integer.parseInt(text.trim().replace(",", ""));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
