/*
 * Shows two banner images with optional titles side by side, and each cell opens its own item's
 * action when tapped. The constructor inflates the layout, looks up both cells and attaches one
 * shared PairBannerTapListener. bind then sizes the row as a share of screen height, fills in
 * titles and images, and stores each BannerItem as its cell's tag, which the listener reads on
 * tap. bind must run before a tap.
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
 * A banner view that displays two images side-by-side in a row.
 */
public class PairBannerView extends LinearLayout {


    /**
     * Package-visible so that PairBannerTapListener can build its ActionRouter from it.
     */
    Context context;

    private TextView titleView1;
    private ImageView imageView1;
    private RelativeLayout container1;

    private TextView titleView2;
    private ImageView imageView2;
    private RelativeLayout container2;


    /**
     * Both cells share this listener, and the tapped cell's tag tells them apart.
     */
    View.OnClickListener tapListener = new PairBannerTapListener(this);

    public PairBannerView(Context context) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_banner2, this, true);

        findViews();
        setClickListeners();
    }

    private void setClickListeners() {
        container1.setOnClickListener(tapListener);
        container2.setOnClickListener(tapListener);
    }

    private void findViews() {
        titleView1 = (TextView) findViewById(R.id.inflate_baner_main_txt1);
        imageView1 = (ImageView) findViewById(R.id.inflate_baner_main_img1);
        container1 = (RelativeLayout) findViewById(R.id.inflate_baner_main_rl1);

        titleView2 = (TextView) findViewById(R.id.inflate_baner_main_txt2);
        imageView2 = (ImageView) findViewById(R.id.inflate_baner_main_img2);
        container2 = (RelativeLayout) findViewById(R.id.inflate_baner_main_rl2);
    }

    /*
     * bind data to view
     * */
    public void bind(List<PageItem.BannerItem> bannerItems, Activity activity) {

        // Only the first item's height counts, as a percentage of screen height, and bannerItems
        // needs at least two entries. For example, a height of 0 falls back to 50, so on a 1920 px
        // screen the row is 50*1920/100 = 960 px.
        int h = bannerItems.get(0).height;
        if (h == 0)
            h = 50;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = h * new ScreenHeightHelper().getScreenHeight(activity) / 100;
        params.setMargins(0, 2, 0, 0);
        setLayoutParams(params);

        Typeface tp = PrefHelper.getSelectedTypeface(context);
        titleView1.setTypeface(tp);
        titleView1.setText(bannerItems.get(0).title);
        // A blank or whitespace-only title hides its text view, and a null title throws at trim.
        if (bannerItems.get(0).title.trim().equals(""))
            titleView1.setVisibility(GONE);
        // An image failure is swallowed so the second cell and both tags are still set.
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

        container1.setTag(bannerItems.get(0));
        container2.setTag(bannerItems.get(1));
    }
}
