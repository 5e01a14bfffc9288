/*
 * Shows one image in a ZoomableImageView, loading the address in the "url" extra as a bitmap
 * through Glide after passing it through Product.encodeUrl. The locale is applied and the status
 * bar colored before the layout is set.
 */
package com.mivanix.WCommerce;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.mivanix.custom.ZoomableImageView;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Product;

public class Act_ZoomImage extends AppCompatActivity {
    LocaleHelper appUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        appUtil=new LocaleHelper(getBaseContext());
        // The returned locale context is not kept; only the call's effect on the base context is
        // used.
        appUtil.applyLocale();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setContentView(R.layout.layout_zoom_imageview);
        ImageView imageView = (ZoomableImageView) findViewById(R.id.imageid);
        imageView.setVisibility(View.VISIBLE);
        // Any exception thrown while starting the load, such as one caused by a missing extra,
        // hides the image view instead of crashing. Failures during Glide's asynchronous load are
        // not caught here.
        try {
            Glide.with(this)
                    .asBitmap()
                    .load(Product.encodeUrl(getIntent().getExtras().getString("url")))
                    .into(new ZoomImageTarget(imageView));
        } catch (Exception e) {
            imageView.setVisibility(View.INVISIBLE);

        }

    }
}
