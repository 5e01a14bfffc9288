/*
 * Callback for the user info request sent after registration: completion is ignored, and any error
 * is only printed as a stack trace.
 */
package com.mivanix.WCommerce;

import com.valreria.setting.coustom.UserInfoRequest;

class ExceptionLogCallback implements UserInfoRequest.Callback {
    final RegisterCallback owner;

    ExceptionLogCallback(RegisterCallback register) {
        this.owner = register;

    }

    @Override
    public void onDone() {

    }

    @Override
    public void onError(Exception e) {
        if (e != null) e.printStackTrace();

    }
}
