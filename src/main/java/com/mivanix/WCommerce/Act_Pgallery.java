/*
 * Shows a product's image URLs as full pages you can swipe, above a strip of thumbnails, starting
 * at an index passed in the intent. The URL list is read once in onCreate and shared by the page
 * adapter and the GalleryAdapter, so both index the same list. The pager moves the strip's
 * selection directly. A thumbnail tap, and the starting index, go to PgalleryPageRunnable through
 * the strip's message queue.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.basket.GalleryAdapter;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen gallery of a product's images ("images", titled "title"), opened at the position
 * under posImgKey. The pager and the thumbnail strip follow each other; tapping a page opens the
 * image in the zoom screen.
 */
@SuppressWarnings("deprecation")
public class Act_Pgallery extends AppCompatActivity {
    /**
     * Intent key for the starting index; when it is missing, getIntExtra yields 0 and the first
     * image is shown.
     */
    public static String posImgKey = "pos_img";

    /**
     * Starts empty, so a missing images extra gives zero pages and an empty strip instead of a
     * null list.
     */
    List<String> images = new ArrayList<>();
    Gallery gallery;
    ViewPager viewPager;
    LinearLayout backLayout;
    TextView backIcon;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pgallery);
        // Only a non-null list replaces the empty default.
        if (getIntent().getStringArrayListExtra("images") != null) {
            images = getIntent().getStringArrayListExtra("images");
        }
        int position = getIntent().getIntExtra(posImgKey, 0);

        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        // The back icon is a glyph of the bundled icon font, so without this typeface it would not
        // draw as an icon.
        backIcon.setTypeface(Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf"));
        titleText = (TextView) findViewById(R.id.bar_txt_cat);
        titleText.setTypeface(PrefHelper.getSelectedTypeface(this));
        titleText.setText(getIntent().getStringExtra("title"));
        backLayout.setOnClickListener(new PgalleryBackListener(this));

        viewPager = (ViewPager) findViewById(R.id.pgallery_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Keeps the strip's selection on the pager's page. It reads gallery, which is assigned
        // just below.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                gallery.setSelection(page);
            }
        });
        gallery = (Gallery) findViewById(R.id.pgallery_gallery);
        gallery.setAdapter(new GalleryAdapter(this, images));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Posted rather than run inline, so the page change happens after the click
                // handling has returned.
                gallery.post(new PgalleryPageRunnable(Act_Pgallery.this, pos));
            }
        });
        // The opening index takes the same path as a tap. Posting it means it runs after onCreate
        // returns and the strip is attached.
        gallery.post(new PgalleryPageRunnable(this, position));
    }

    /**
     * One image per page; a tap opens the image in Act_ZoomImage.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows the shared list, so an empty list gives a pager with no
            // pages.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing
            // identities is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new view is built for each page. ViewPager keeps only the pages near the current
            // one, and destroyItem drops the rest.
            ImageView imageView = new ImageView(Act_Pgallery.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // If building or starting the load throws anything, the page stays in place but is
            // invisible, and the pager still works.
            try {
                Glide.with(Act_Pgallery.this).load(Product.encodeUrl(images.get(position))).into(imageView);
            } catch (Exception e) {
                imageView.setVisibility(View.INVISIBLE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The zoom screen gets the raw URL from the list, not the encoded form that
                    // Glide was given.
                    startActivity(new Intent(Act_Pgallery.this, Act_ZoomImage.class)
                            .putExtra("url", images.get(position)));
                }
            });
            // The view must be in the container before it is returned, or the pager shows a blank
            // page.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
