/*
 * Shows four banner images with optional titles in one row, and each cell routes its own item's
 * action on tap. The constructor inflates the four-cell layout, finds the views and attaches one
 * QuadBannerTapListener to every container. bind sizes the row from screen height, loads titles
 * and images, and tags each container with its BannerItem for the listener. bind expects at least
 * four items and must run before a tap.
 */
package app.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;

import java.util.List;

import app.page.parse.PageItem;
import app.page.parse.ScreenHeightHelper;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

/**
 * A banner view that displays four images side-by-side in a row.
 */
public class QuadBannerView extends LinearLayout {

    /**
     * Package-visible for QuadBannerTapListener, which builds an ActionRouter with it.
     */
    Context context;

    private TextView titleView1;
    private ImageView imageView1;
    private RelativeLayout container1;

    private TextView titleView2;
    private ImageView imageView2;
    private RelativeLayout container2;

    private TextView titleView3;
    private ImageView imageView3;
    private RelativeLayout container3;

    private TextView titleView4;
    private ImageView imageView4;
    private RelativeLayout container4;


    /**
     * One instance serves all four cells, and each cell's tag identifies its item.
     */
    View.OnClickListener tapListener = new QuadBannerTapListener(this);

    public QuadBannerView(Context context) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_banner4, this, true);

        // findViews must come first, because the containers stay null until they are looked up.
        findViews();
        setClickListeners();
}

    private void setClickListeners() {
        container1.setOnClickListener(tapListener);
        container2.setOnClickListener(tapListener);
        container3.setOnClickListener(tapListener);
        container4.setOnClickListener(tapListener);
    }

    private void findViews() {
        titleView1 = (TextView) findViewById(R.id.inflate_baner_main_txt1);
        imageView1 = (ImageView) findViewById(R.id.inflate_baner_main_img1);
        container1 = (RelativeLayout) findViewById(R.id.inflate_baner_main_rl1);

        titleView2 = (TextView) findViewById(R.id.inflate_baner_main_txt2);
        imageView2 = (ImageView) findViewById(R.id.inflate_baner_main_img2);
        container2 = (RelativeLayout) findViewById(R.id.inflate_baner_main_rl2);

        titleView3 = (TextView) findViewById(R.id.inflate_baner_main_txt3);
        imageView3 = (ImageView) findViewById(R.id.inflate_baner_main_img3);
        container3 = (RelativeLayout) findViewById(R.id.inflate_baner_main_rl3);

        titleView4 = (TextView) findViewById(R.id.inflate_baner_main_txt4);
        imageView4 = (ImageView) findViewById(R.id.inflate_baner_main_img4);
        container4 = (RelativeLayout) findViewById(R.id.inflate_baner_main_rl4);
    }

    public void bind(List<PageItem.BannerItem> bannerItems, Activity activity) {

        // Only the first item's height counts, as a percentage of screen height. A height of 0
        // falls back to 100, which makes the row as tall as the measured screen, for example
        // 100*1920/100 = 1920 px.
        int h = bannerItems.get(0).height;
        if (h == 0)
            h = 100;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Multiplying before dividing keeps integer precision, so h=25 on a 1000 px screen gives
        // exactly 250 px.
        params.height = h * new ScreenHeightHelper().getScreenHeight(activity) / 100;
        params.setMargins(0, 2, 0, 0);
        setLayoutParams(params);

        // A single typeface lookup is reused for all four titles.
        Typeface tp = PrefHelper.getSelectedTypeface(context);

        titleView1.setTypeface(tp);
        titleView1.setText(bannerItems.get(0).title);
        // A whitespace-only title hides its text view, and a null title throws at trim.
        if (bannerItems.get(0).title.trim().equals(""))
            titleView1.setVisibility(GONE);
        // Encoding or loading failures are swallowed per cell, so the later cells and all tags are
        // still set.
        try {
            String picUrl = Product.encodeUrl(bannerItems.get(0).pic);
            Glide.with(context)
                    .load(picUrl)
                    .into(imageView1);
        } catch (Exception ignored) {

        }

        titleView2.setTypeface(tp);
        titleView2.setText(bannerItems.get(1).title);
        if (bannerItems.get(1).title.trim().equals(""))
            titleView2.setVisibility(GONE);
        try {
            String picUrl = Product.encodeUrl(bannerItems.get(1).pic);
            Glide.with(context)
                    .load(picUrl)
                    .into(imageView2);
        } catch (Exception ignored) {

        }

        titleView3.setTypeface(tp);
        titleView3.setText(bannerItems.get(2).title);
        if (bannerItems.get(2).title.trim().equals(""))
            titleView3.setVisibility(GONE);
        try {
            String picUrl = Product.encodeUrl(bannerItems.get(2).pic);
            Glide.with(context)
                    .load(picUrl)
                    .into(imageView3);
        } catch (Exception ignored) {

        }

        titleView4.setTypeface(tp);
        titleView4.setText(bannerItems.get(3).title);
        if (bannerItems.get(3).title.trim().equals(""))
            titleView4.setVisibility(GONE);
        try {
            String picUrl = Product.encodeUrl(bannerItems.get(3).pic);
            Glide.with(context)
                    .load(picUrl)
                    .into(imageView4);
        } catch (Exception ignored) {
        }

        // Each container's tag is the item that its tap routes through QuadBannerTapListener.
        container1.setTag(bannerItems.get(0));
        container2.setTag(bannerItems.get(1));
        container3.setTag(bannerItems.get(2));
        container4.setTag(bannerItems.get(3));
    }
}
