/*
 * Opens the activity whose class name is held in the fragment's orderTitle, asking for a result
 * with request code 3, and slides the new screen in from the side.
 */
package com.valreria.module_submitorder;

import android.content.Intent;
import android.view.View;

class StartActivityClickListener implements View.OnClickListener {
    final OrderSubmitFragment fragment;

    StartActivityClickListener(OrderSubmitFragment orderSubmitFragment) {
        this.fragment = orderSubmitFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), Class.forName(this.fragment.orderTitle)), 3);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
