/*
 * Closes the customer-editing screen when the attached view is clicked, by finishing the activity
 * it was built with, without saving anything.
 */
package com.mivanix.WCommerce;

import android.view.View;

class EditCustomerCloseListener implements View.OnClickListener {
    final Act_EditCustomer editCustomerActivity;

    EditCustomerCloseListener(Act_EditCustomer editCustomerActivity) {
        this.editCustomerActivity = editCustomerActivity;
    }

    @Override
    public void onClick(View v) {
        editCustomerActivity.finish();
    }
}
