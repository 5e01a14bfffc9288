/*
 * Shows a caller-supplied bitmap in a dialog with no title bar. The constructor only stores the
 * activity, preferences, typeface and bitmap; onCreate inflates dlg_show_qr and puts the bitmap
 * into its image view. Taps outside the dialog do not close it.
 */
package com.mivanix.module_scan;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;

public class QrDialog extends Dialog {

    public Activity activity;


    Typeface typeface;
    PrefHelper settings;
    Bitmap bitmap;
    ImageView qrImage;

    public QrDialog(Activity activity,Bitmap bitmap) {
        super(activity);

        settings = new PrefHelper(activity);
        this.activity = activity;
        typeface = PrefHelper.getSelectedTypeface(activity);
        this.bitmap = bitmap;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_show_qr);


        qrImage = (ImageView) findViewById(R.id.img);
        qrImage.setImageBitmap(bitmap);
        setCanceledOnTouchOutside(false);

    }
}
