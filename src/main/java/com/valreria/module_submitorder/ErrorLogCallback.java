/*
 * Callback for a user-info request that prints the stack trace of any non-null error and ignores
 * completion. It keeps a reference to the owning LoginResponseHandler.
 */
package com.valreria.module_submitorder;

import com.valreria.setting.coustom.UserInfoRequest;

class ErrorLogCallback implements UserInfoRequest.Callback {

    final LoginResponseHandler owner;

    ErrorLogCallback(LoginResponseHandler owner) {

        this.owner = owner;
    }

    @Override
    public void onError(Exception exception) {

        if (exception != null) {

            exception.printStackTrace();
        }
    }

    @Override
    public void onDone() {

        // Do nothing.
    }
}
