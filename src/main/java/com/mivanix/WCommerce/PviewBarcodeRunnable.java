/*
 * Runs on the UI thread, where PviewBarcodeThreadRunnable posts it. It encodes the product's URL,
 * as built by Act_Pview.getProductUrl, into a QR bitmap and shows that bitmap in a QrDialog over
 * the product view activity.
 */
package com.mivanix.WCommerce;

import android.graphics.Bitmap;

import com.mivanix.module_scan.QrCodeEncoder;
import com.mivanix.module_scan.QrDialog;

class PviewBarcodeRunnable implements Runnable {
    final PviewBarcodeThreadRunnable barcodeRunner;

    PviewBarcodeRunnable(PviewBarcodeThreadRunnable barcodeRunner) {
        this.barcodeRunner = barcodeRunner;
    }


    @Override
    public void run() {
        QrCodeEncoder encoder = new QrCodeEncoder();
        String productUrl = Act_Pview.getProductUrl(barcodeRunner.barcodeClickListener.pviewActivity.context, this.barcodeRunner.barcodeClickListener.pviewActivity.product);
        encoder.setData(productUrl);
        Bitmap bitmap = encoder.generate();
        new QrDialog(this.barcodeRunner.barcodeClickListener.pviewActivity, bitmap).show();
    }
}
