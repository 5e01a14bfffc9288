/*
 * Shows a one-time intro as swipeable remote images with dot indicators and previous, next and
 * continue buttons. onCreate binds the views, then setupContent reads IntroConfig, builds the
 * pager adapter over its image URLs and applies the configured colours, and only after that are
 * the click handlers attached. updateDots rebuilds the dots from the same message list, and
 * relativePage counts pager positions from the current one; both are package-visible, and this
 * activity is passed to every listener it creates.
 */
package com.mivanix.intro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class IntroActivity extends AppCompatActivity {
    private Typeface textTypeface;
    private Typeface iconTypeface;
    private TextView[] dots;
    private Context appContext;
    private LinearLayout dotsLayout;

    private RelativeLayout rootLayout;

    ViewPager pager;
    TextView nextButton, prevButton, continueButton;
    private IntroPagerAdapter pagerAdapter;
    IntroConfig config;
    ShopSettings preferences;
    PrefHelper settingsHelper;

    /**
     * The parsed end-button colours: every dot uses buttonColor and the current page's dot uses
     * textColor, so both must be set before updateDots first runs.
     */
    int textColor, buttonColor;

    List<String> messages;


    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private void setupContent() {
        config = new IntroConfig(this);

        messages = config.images;


        pagerAdapter = new IntroPagerAdapter(messages);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);

        rootLayout.setBackgroundColor(Color.WHITE);
        // The config stores colours without a leading hash, so one is prepended; a value
        // parseColor cannot read makes it throw and stops onCreate.
        textColor = Color.parseColor("#" + config.buttonTxtColor);
        buttonColor = Color.parseColor("#" + config.buttonBgColor);
        // Page 0 is highlighted at start, in the colours just read. With no images this does
        // nothing, because updateDots guards against an empty dot array.
        updateDots(0);
        nextButton.setTextColor(buttonColor);
        prevButton.setTextColor(buttonColor);
        continueButton.setTextColor(textColor);
        continueButton.setBackgroundColor(buttonColor);
        continueButton.setText(config.buttonText);
        prevButton.setVisibility(View.INVISIBLE);
        if (config.nextBeforeEnabled) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.INVISIBLE);
        }
        // With a single image there is nowhere to page to, so continue shows at once and both
        // arrows are hidden, overriding next_before above; with more images continue keeps the
        // layout's own visibility.
        if (this.messages.size() == 1) {
            continueButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.INVISIBLE);
        }
    }

    private void bindViews() {

        textTypeface = PrefHelper.getSelectedTypeface(getApplicationContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");


        rootLayout = (RelativeLayout) findViewById(R.id.RL_main);
        pager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        prevButton = (TextView) findViewById(R.id.btn_prev);
        prevButton.setTypeface(iconTypeface);

        nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setTypeface(iconTypeface);
        continueButton = (TextView) findViewById(R.id.btn_continue);
        continueButton.setTypeface(textTypeface);


    }

    private void bindListeners() {
        continueButton.setOnClickListener(new ContinueClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        prevButton.setOnClickListener(new PrevClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 19, FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds,
        // behind the system bars.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.act_intro);
        appContext = getApplicationContext();
        settingsHelper = new PrefHelper(appContext);
        preferences = new ShopSettings(appContext);

        // bindViews must come first because setupContent writes to the pager, root layout, dots
        // container and buttons it looks up.
        bindViews();
        setupContent();
        bindListeners();
    }

    /**
     * Rebuilds every dot on each call rather than recolouring the old ones: one bullet per message
     * in buttonColor, then the selected one in textColor. page must be below the message count.
     * Example: with three images, updateDots(1) leaves three dots with the middle one highlighted.
     */
    final void updateDots(final int page) {


        dots = new TextView[this.messages.size()];

        dotsLayout.removeAllViews();
        // Forced left to right so dot order matches page order even under a right-to-left locale.
        dotsLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(IntroActivity.this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(buttonColor);

            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[page].setTextColor(textColor);
    }

    /**
     * Adds offset to the current item without clamping: with current item 2, relativePage(-1) is 1
     * and relativePage(1) is 3, which may lie past the last page.
     */
    final int relativePage(final int offset) {
        return pager.getCurrentItem() + offset;
    }

    public class IntroPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        List<String> imageUrls;


        public IntroPagerAdapter(List<String> messages) {
            imageUrls = messages;
        }


        @Override
        public int getCount() {
            // Reads the activity's messages list, which setupContent also passes in as imageUrls,
            // so both refer to the same list.
            return messages.size();
        }

        /**
         * Inflates one slide, loads its URL into the image view with Glide and adds it to the
         * container; the returned view is the page key that isViewFromObject compares by identity
         * and destroyItem removes.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.slide_screen1, container, false);
            ImageView iv = (ImageView) view.findViewById(R.id.imageView);
            Glide.with(appContext).load(imageUrls.get(position)).into(iv);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
        }
    }

}
