/*
 * Callback for the user-info request sent after registration. Errors are only printed, and
 * completion does nothing, so the checkout flow never waits on this request.
 */
package app.checkout;

import com.valreria.setting.coustom.UserInfoRequest;

class PaymentErrorCallback implements UserInfoRequest.Callback {
    final OrderResultCallback owner;
    PaymentErrorCallback(OrderResultCallback owner) {
            this.owner = owner;
    }
    @Override
    public void onError(Exception ex) {
            if (ex != null)
                ex.printStackTrace();
    }
    @Override
    public void onDone() {}
}
