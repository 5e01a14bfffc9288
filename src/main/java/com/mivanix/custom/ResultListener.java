package com.mivanix.custom;

import com.valreria.setting.coustom.BasketManager;

/**
 * Count callback for the basket add started by OpenDialogClickListener.
 */
class ResultListener implements BasketManager.BasketCountListener {
    final OpenDialogClickListener owner;
    ResultListener(OpenDialogClickListener owner){
        this.owner=owner;
    }
    @Override
    public void onCountChanged(int new_count) {

    }
}
