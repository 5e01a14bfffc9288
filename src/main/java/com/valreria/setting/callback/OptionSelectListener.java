/*
 * Callback that hands over a chosen list position together with its payment gateway and shipping
 * method.
 */
package com.valreria.setting.callback;

import com.valreria.setting.model.PaymentGateway;
import com.valreria.setting.model.ShippingMethod;

public interface OptionSelectListener {
    void onSelect(int pos, PaymentGateway pm, ShippingMethod sm);
}
