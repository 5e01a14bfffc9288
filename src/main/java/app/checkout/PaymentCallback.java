/*
 * Applies the checkout data returned by CheckoutLoader to the fragment: it refills the payment and
 * shipping lists, reads the price breakdown, and updates the price labels, section visibility and
 * wallet summary. A payment JSON failure raises a server error alert, while shipping and price
 * parse failures are swallowed so the screen still renders whatever did parse. The shipping
 * fallback reads shippingCost, which the shipping selection listener stores before it reloads
 * payment data.
 */
package app.checkout;

import android.graphics.Color;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.CheckoutLoader;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model.PaymentGateway;
import com.valreria.setting.model.ShippingMethod;
import com.valreria.setting.model2.Product;

import java.util.List;

import org.json.JSONObject;

class PaymentCallback implements CheckoutLoader.CheckoutListener {
    final CheckoutFragment owner;

    PaymentCallback(CheckoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(String getway, String Shipping, String Cart) {
        // Both lists are emptied in place, keeping the same list objects the fragment already
        // holds.
        owner.paymentMethods.removeAll(owner.paymentMethods);
        owner.shippingLines.removeAll(owner.shippingLines);
        owner.progressView.stop();
        owner.progressLayout.setBackgroundColor(Color.TRANSPARENT);
        owner.submitButton.setEnabled(true);

        List<PaymentGateway> payList = null;
        try {
            payList = PaymentGateway.parseList(new JSONObject(getway).getJSONArray("payment_methods").toString());
            for (PaymentGateway gateway : payList) {
                // Only gateways whose trimmed enabled flag equals PaymentGateway.VALUE_YES are
                // offered to the user.
                if (gateway.getEnabled().trim().equals(PaymentGateway.VALUE_YES)) {
                    owner.paymentMethods.add(gateway);
                }
            }
        } catch (Exception e) {
            AlertHelper.show(owner.getActivity(), owner.getResources().getString(R.string.server_error), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.dismiss();
            e.printStackTrace();
        }
        if (owner.paymentMethods.size() > 0) {
            owner.paymentTitleText.setVisibility(View.VISIBLE);
        }
        owner.paymentAdapter.notifyDataSetChanged();

        JSONObject v2 = null;
        try {
            JSONObject jsonLines = new JSONObject(Shipping);
            // v2 stays null when the key is absent or the shipping JSON fails to parse; each v2
            // read below then throws and its own catch keeps the previous fragment value.
            if (!jsonLines.isNull("v2")) {
                v2 = jsonLines.getJSONObject("v2");
            }
            List<ShippingMethod> lines = ShippingMethod.parseList(jsonLines.getJSONArray("rates").toString());

            for (ShippingMethod line : lines) {
                owner.shippingLines.add(line);
            }
        } catch (Exception xe) {

        }

        // Each amount sits in its own try so one missing or non-numeric key does not stop the
        // others from being read.
        try {
            owner.priceAmount = v2.getDouble("kol");
        } catch (Exception e) {

        }
        try {
            owner.couponAmount = v2.getDouble("discount");
        } catch (Exception e) {

        }

        try {
            owner.taxAmount = v2.getDouble("tax");
        } catch (Exception e) {

        }
        try {
            owner.totalAmount = v2.getDouble("payment");
        } catch (Exception e) {

        }
        try {
            owner.postAmount = v2.getDouble("shipping_price");
            // no shipping price from the server: use the selected shipping line's cost
            if (owner.postAmount == 0) {
                // Example: shipping_price 0, payment 100000 and shippingCost 15000 give postAmount
                // 15000 and totalAmount 115000; if shippingCost fails to parse, postAmount stays 0
                // and the total is unchanged.
                owner.postAmount = Double.valueOf(owner.shippingCost);
                owner.totalAmount = owner.totalAmount + owner.postAmount;
            }
        } catch (Exception e) {

        }
        try {
            String w = v2.getString("current_wallet_amount");
            // A fractional value such as "1500.5" makes parseInt throw, so the earlier balance is
            // kept.
            owner.walletBalance = Integer.parseInt(w);
        } catch (Exception e) {

        }
        try {
            // Computed after the shipping fallback, so an added post cost is subtracted too;
            // example: payment_before_wallet 120000 and totalAmount 100000 give 20000.
            Double b = v2.getDouble("payment_before_wallet") - owner.totalAmount;
            owner.walletAmount = b;
        } catch (Exception e) {

        }
        owner.discountValueText.setText(Product.formatPrice(owner.couponAmount, owner.context));
        owner.priceValueText.setText(Product.formatPrice(owner.priceAmount, owner.context));
        owner.taxValueText.setText(Product.formatPrice(owner.taxAmount, owner.context));
        owner.postPriceValueText.setText(Product.formatPrice(owner.postAmount, owner.context));
        owner.walletPriceValueText.setText(Product.formatPrice(owner.walletAmount, owner.context));
        // The wallet price row is only hidden here; this method never makes it visible again.
        if (owner.walletAmount == 0) {
            owner.walletPriceLayout.setVisibility(View.GONE);
        }
        if (owner.shippingLines.size() > 0) {
            owner.shippingLineText.setVisibility(View.VISIBLE);
            owner.postLayout.setVisibility(View.VISIBLE);
        } else if (owner.shippingLines.size() == 0) {
            owner.shippingLineText.setVisibility(View.GONE);
            owner.postLayout.setVisibility(View.GONE);
        }
        owner.shippingAdapter.notifyDataSetChanged();

        owner.kolPriceValueText.setText(Product.formatPrice(owner.totalAmount, owner.context));
        owner.autoSelectOptions();
        // The wallet balance is parsed as an integer. A balance of zero hides the
        // wallet section.
        if (Double.compare(owner.walletBalance, 0.0) == 0) {
            owner.walletLayout.setVisibility(View.GONE);
        } else {
            owner.walletLayout.setVisibility(View.VISIBLE);
            // When the total fits within the balance walletText is hidden; otherwise its
            // visibility is left as it was.
            if (owner.totalAmount <= owner.walletBalance) {
                owner.walletText.setVisibility(View.GONE);
            }

            // The balance is formatted with %d, followed by the unit stored under DEFAULT_UNIT_APP
            // in settings or the given default.
            owner.stockWalletText.setText(String.format("%s:%d %s",
                    owner.getResources().getString(R.string.act_charg_stock_wallet),
                    owner.walletBalance,
                    owner.settings.getString("DEFAULT_UNIT_APP", " تومان")));
        }
    }

    @Override
    public void onError(String msg) {
        // Only the progress view is stopped; the lists, totals and submit button state are left as
        // they were.
        owner.progressView.stop();
        AlertHelper.show(owner.context, msg, AlertHelper.TYPE_ERROR);
        AlertHelper.ProgressHelper.dismiss();
    }
}
