/*
 * Runs on the background thread that the barcode click starts, and only posts PviewBarcodeRunnable
 * to the activity's UI thread, where the dialog is shown.
 */
package com.mivanix.WCommerce;

class PviewBarcodeThreadRunnable implements Runnable {
    final PviewBarcodeClickListener barcodeClickListener;

    PviewBarcodeThreadRunnable(PviewBarcodeClickListener barcodeClickListener) {
        this.barcodeClickListener = barcodeClickListener;
    }


    @Override
    public synchronized void run() {
        barcodeClickListener.pviewActivity.runOnUiThread(new PviewBarcodeRunnable(this));
    }
}
