/*
 * The constructor inflates a one-image banner, applies the user's typeface to its title and makes
 * the whole view tappable. bind later sets the size, title and image, and stores the item that
 * SingleBannerTapListener routes on tap.
 */
package app.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;

import app.page.parse.PageItem;
import app.page.parse.ScreenHeightHelper;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

/**
 * A banner view that displays only one image and performs one specified action depending on its type.
 */
public class SingleBanner extends RelativeLayout {

    TextView titleView;
    ImageView imageView;
    Context context;
    // data
    PageItem.BannerItem item;

    public SingleBanner(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_banner1, this, true);

        findViews();
        // applyFont needs titleView, so findViews has to run first.
        applyFont();
        setClickListener();

    }

    private void setClickListener() {
        setOnClickListener(new SingleBannerTapListener(this));
    }

    private void applyFont() {
        Typeface TF = PrefHelper.getSelectedTypeface(context);
        titleView.setTypeface(TF);
    }

    /**
     * The item is stored first so that a tap after bind routes it.
     */
    public void bind(PageItem.BannerItem item, Activity activity) {
        this.item = item;

        // A height of 0 falls back to 33 percent of screen height, for example 33*1800/100 = 594
        // px.
        int h = item.height;
        if (h == 0)
            h = 33;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = h * new ScreenHeightHelper().getScreenHeight(activity) / 100;
        params.setMargins(0, 2, 0, 0);
        setLayoutParams(params);

        // A blank title hides its text view, and a null title throws at trim.
        if (item.title.trim().equals(""))
            titleView.setVisibility(GONE);

        titleView.setText(item.title);

        try {
            String picUrl = Product.encodeUrl(item.pic);
            Glide.with(context)
                    .load(picUrl)
                    .into(imageView);
        } catch (Exception ex) {
            // An exception while encoding the URL or starting the load hides the image but keeps
            // its space, because it uses INVISIBLE rather than GONE.
            imageView.setVisibility(INVISIBLE);
        }
    }

    private void findViews() {
        imageView = (ImageView) findViewById(R.id.inflate_imageview_img);
        titleView = (TextView) findViewById(R.id.inflate_imageview_txt);
    }

}
