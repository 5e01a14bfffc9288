package com.mivanix.custom;

import com.valreria.setting.coustom.BasketManager;

/**
 * Count callback for the basket add started by BottomBarClickListener.
 */
class ResultListener implements BasketManager.BasketCountListener {
    final BottomBarClickListener owner;
    ResultListener(BottomBarClickListener owner){
        this.owner=owner;
    }
    @Override
    public void onCountChanged(int new_count) {

    }
}
