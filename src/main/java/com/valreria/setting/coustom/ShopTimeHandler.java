/*
 * Only stores the checker passed in and adds no behaviour of its own.
 */
package com.valreria.setting.coustom;

/**
 * The shop-time checker's default callback; the interface declares nothing to answer.
 */
class ShopTimeHandler implements ShopTimeChecker.ShopTimeCallback {
    final ShopTimeChecker checker;

    ShopTimeHandler(ShopTimeChecker checker) {
        this.checker = checker;
    }
}
