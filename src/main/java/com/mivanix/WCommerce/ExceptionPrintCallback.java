/*
 * Receives the outcome of the user info request sent after login. Completion is ignored, and a
 * non-null error is only printed, so failures never reach the user.
 */
package com.mivanix.WCommerce;

import com.valreria.setting.coustom.UserInfoRequest;

class ExceptionPrintCallback implements UserInfoRequest.Callback {
    final LoginCustomerResultCallback loginListener;

    ExceptionPrintCallback(LoginCustomerResultCallback loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onDone() {

    }

    @Override
    public void onError(Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
