/*
 * Closes the login screen by calling its onBackPressed once the reagent request finishes, whether
 * it succeeds or fails; on failure any exception is printed first.
 */
package com.mivanix.WCommerce;

import com.valreria.setting.reagent.ReagentRequest;

class LoginCustomerCallback implements ReagentRequest.ReagentListener {


    final Act_LoginCustomer customer;

    LoginCustomerCallback(Act_LoginCustomer customer)
    {
        this.customer=customer;
    }

    @Override
    public void onDone() {
        customer.onBackPressed();
    }



    @Override
    public void onError(Exception ex) {
        if (ex != null) {
            ex.printStackTrace();
        }
        customer.onBackPressed();
    }

}
