/*
 * Bottom sheet dialog that colours the system status bar, using a colour fixed at construction,
 * each time it is shown.
 */
package com.valreria.setting.coustom;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rey.material.app.BottomSheetDialog;

/**
 * Bottom sheet that slides up from the screen edge and tints the status bar while it is open.
 */
public class SheetDialog extends BottomSheetDialog {
    private final int statusBarColor;

    public SheetDialog(Context context, int style, int statusBarColor) {
        super(context, style);
        this.statusBarColor = statusBarColor;
    }

    /**
     * Sets the view shown inside the sheet; call before show().
     */
    public void setSheetView(View view) {
        contentView(view);
    }

    @Override
    public void show() {
        Window window = getWindow();
        // setStatusBarColor exists only from Lollipop and takes effect only with the system-bar
        // flag set. Older devices, or a missing window, get the sheet without tinting.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
        super.show();
    }
}
