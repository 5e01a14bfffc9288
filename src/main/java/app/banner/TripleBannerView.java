/*
 * Shows three banner images with optional titles in one row, and each cell routes its item's
 * action on tap. Unlike the other multi-image banners, the constructor inflates nothing. bind
 * inflates the right- or left-aligned layout, then finds the views and attaches the shared tap
 * listener. It then sizes the row from screen height, fills in titles and images, and tags each
 * container with its BannerItem.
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
 * A banner view that displays three images side-by-side in a row.
 * <p>
 * The layout is inflated in either a right-aligned or a left-aligned variant.
 */
public class TripleBannerView extends LinearLayout {
    /**
     * Package-visible so that TripleBannerTapListener can build its ActionRouter from it.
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

    /**
     * All three containers share this listener once bind attaches it.
     */
    View.OnClickListener tapListener = new TripleBannerTapListener(this);

    /**
     * The views stay null until bind inflates a layout, so nothing may touch them before then.
     */
    public TripleBannerView(Context context) {
        super(context);
        this.context = context;
    }

    private void setClickListeners() {
        container1.setOnClickListener(tapListener);
        container2.setOnClickListener(tapListener);
        container3.setOnClickListener(tapListener);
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
    }

    /*
     *   bind data to view
     *   align selects the right-aligned layout, otherwise the left-aligned one
     * */
    public void bind(List<PageItem.BannerItem> bannerItems, Activity activity, Boolean align) {

        // When align is true, bind inflates pbe_banner3right, and when it is false,
        // pbe_banner3left; a null align throws on unboxing.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (align)
            inflater.inflate(R.layout.pbe_banner3right, this, true);
        else
            inflater.inflate(R.layout.pbe_banner3left, this, true);

        // This must follow inflation, because the ids exist only once a layout is attached.
        findViews();
        setClickListeners();

        // The first item's height sets the row as a percentage of screen height. A height of 0
        // falls back to 100, for example 100*1600/100 = 1600 px.
        int h = bannerItems.get(0).height;
        if (h == 0)
            h = 100;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = h * new ScreenHeightHelper().getScreenHeight(activity) / 100;
        params.setMargins(0, 2, 0, 0);
        setLayoutParams(params);

        Typeface TF = PrefHelper.getSelectedTypeface(context);
        titleView1.setTypeface(TF);
        titleView1.setText(bannerItems.get(0).title);
        // A blank title hides its text view, and a null title throws at trim.
        if (bannerItems.get(0).title.trim().equals(""))
            titleView1.setVisibility(GONE);
        // Image failures are swallowed per cell, so the remaining cells and all tags are still
        // set.
        try {
            String picUrl = Product.encodeUrl(bannerItems.get(0).pic);
            Glide.with(context)
                    .load(picUrl)
                    .into(imageView1);
        } catch (Exception ignored) {

        }


        titleView2.setTypeface(TF);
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


        titleView3.setTypeface(TF);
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

        // TripleBannerTapListener reads these tags, and bannerItems needs at least three entries.
        container1.setTag(bannerItems.get(0));
        container2.setTag(bannerItems.get(1));
        container3.setTag(bannerItems.get(2));
    }

}
