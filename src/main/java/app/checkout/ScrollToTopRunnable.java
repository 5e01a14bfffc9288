/*
 * When run, scrolls the owner's scroll view vertically to the payment title's top offset.
 */
package app.checkout;

class ScrollToTopRunnable implements Runnable {
    final CheckoutFragment owner;

    ScrollToTopRunnable(CheckoutFragment checkoutFragment) {
        this.owner = checkoutFragment;
    }

    @Override
    public void run() {
        this.owner.scrollView.scrollTo(0, this.owner.paymentTitleText.getTop());
    }
}
