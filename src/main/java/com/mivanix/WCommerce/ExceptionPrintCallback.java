package com.mivanix.WCommerce;

import com.valreria.setting.coustom.UserInfoRequest;

/**
 * Result of the invite user info request; only errors are logged.
 */
class ExceptionPrintCallback implements UserInfoRequest.UserInfoCallback {
    final LoginCustomerResultCallback loginListener;

    ExceptionPrintCallback(LoginCustomerResultCallback loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Exception e) {
        // The error may be null, so it is checked before printing.
        if (e != null) {
            e.printStackTrace();
        }
    }
}
