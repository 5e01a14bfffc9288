/*
 * Shows a two-pane filter screen: a list of features fetched from the server for one category slug
 * and taxonomy, and a list of options for the chosen feature. onCreate reads the slug, the
 * taxonomy and the previously selected features from the launching intent. It then colours the
 * status bar, looks up and styles the views, sends the request and attaches the click handlers.
 * Each handler built here receives the activity itself. bindAdapters and applySelection both read
 * the features list, so it has to be filled before either of them runs.
 */
package com.valreria.filter.Act;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.filter.R;
import com.valreria.filter.adapter.FeatureAdapter;
import com.valreria.filter.adapter.OptionAdapter;
import com.valreria.filter.api.FeatureUrlBuilder;
import com.valreria.filter.model.FilterFeature;
import com.valreria.filter.model.FilterOption;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.Switch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Act_Filter extends AppCompatActivity  implements Serializable {

    /*:::::::::::::::::::::::::: PROPERTIES FOR RECIEVE   */
    public static String EXTRA_SELECTED="ext_selected" ;
    public static String EXTRA_SLUG="ext_slug" ;
    public static String EXTRA_TAXONOMY="ext_taxonomy" ;
    public static String PRODUCT_CAT="product_cat" ;
    /**
     * Without these extras, slug stays empty and taxonomy stays product_cat; both values go into
     * the request URL.
     */
    String slug ="";
    String taxonomy =PRODUCT_CAT;
    /*::::::::::::::::::::::::::::UI ELEMENTS   */

    RecyclerView featureList;
    RecyclerView optionList;

    RelativeLayout toolbar;
    RelativeLayout bottomBar;

    TextView filterText;
    TextView filterIcon;

    LinearLayout backButton;
    TextView backText;
    TextView backIcon;

    Button applyButton;
    TextView deleteText;
    Switch filterSwitch;
    ProgressView progressView;

    /*:::::::::::::::::::::::::::::::::::::::: ADAPTERS   */

    FeatureAdapter featureAdapter;
    OptionAdapter optionAdapter;

    /*::::::::::::::::::::::::::::::::::::::: VARIABLES   */
    public  Typeface textTypeface;
    public  Typeface iconTypeface;
    PrefHelper settings;
    /**
     * bindAdapters hands this list itself, not a copy, to the feature adapter.
     */
    List<FilterFeature> features = new ArrayList<>();
    /**
     * The prior selection parsed from the intent; applySelection copies its options onto the
     * matching entries in features.
     */
    List<FilterFeature> selectedFeatures = new ArrayList<>();

    /**
     * The locale-adjusted context from LocaleHelper, used as the context of the feature request.
     */
    Context appContext;


    /*:::::::::::::::::::::::::::::::::::: FUNCTIONS   */

    private void fetchFeatures() {

        // The URL is built from the current slug and taxonomy, and the response goes to a
        // CategoryLoadHandler that holds this activity.
        GetRequestTask task = new GetRequestTask(appContext, FeatureUrlBuilder.buildUrl(this, slug, taxonomy));
        task.setListener(new CategoryLoadHandler(this));
        task.start();
    }


    private void initViews() {

        // Label text uses the user-selected typeface, while the icon glyphs use the default
        // typeface.
        textTypeface = PrefHelper.getSelectedTypeface(this);
        iconTypeface = PrefHelper.getDefaultTypeface(this);

        /*::::::::::::::::::::::::::::::::::::::: TOOL BAR */
        /*back button*/
        backButton = (LinearLayout) findViewById(R.id.m_filter_bar_rl_back);
        backText = (TextView) findViewById(R.id.m_filter_bar_txt_back);
        backIcon = (TextView) findViewById(R.id.m_filter_bar_img_back);
        backText.setTypeface(textTypeface);
        backIcon.setTypeface(iconTypeface);
        /*filter button*/
        filterText = (TextView) findViewById(R.id.m_filter_bar_txt_filter);
        filterIcon = (TextView) findViewById(R.id.m_filter_bar_img_filter);
        filterText.setTypeface(textTypeface);
        filterIcon.setTypeface(iconTypeface);
        /*action bar*/
        toolbar = (RelativeLayout) findViewById(R.id.m_filter_bar);
        /*::::::::::::::::::::::::::::::::::::::: BODY */
        featureList = (RecyclerView) findViewById(R.id.m_filter_recy_feature);
        LinearLayoutManager featureLayoutManager = new LinearLayoutManager(this);
        featureLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        featureList.setLayoutManager(featureLayoutManager);

        optionList = (RecyclerView) findViewById(R.id.m_filter_recy_items);
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(this);
        itemLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        optionList.setLayoutManager(itemLayoutManager);
        progressView = (ProgressView) findViewById(R.id.m_filter_pview);
        // The spinner starts here, before the request is sent, because onCreate calls initViews
        // ahead of fetchFeatures.
        progressView.start();
        /*:::::::::::::::::::::::::::::::::::::::: FOOTER BAR */

        bottomBar = (RelativeLayout) findViewById(R.id.m_filter_rlbar);
        applyButton = (Button) findViewById(R.id.m_filter_btn_filter);
        applyButton.setTypeface(textTypeface);
        deleteText = (TextView) findViewById(R.id.m_filter_recy_items_txtdel);
        deleteText.setTypeface(textTypeface);
        TextView switchText = (TextView) findViewById(R.id.m_filter_recy_items_txtSwitch);
        switchText.setTypeface(textTypeface);
        filterSwitch = (Switch) findViewById(R.id.m_filter_recy_items_Switch);
        // The switch is restored from the same EXTRA_SELECTED string that selectedFeatures was
        // parsed from.
        filterSwitch.setChecked(FilterFeature.parseSwitchState( getIntent().getExtras().getString(EXTRA_SELECTED) ) ) ;
        // This must come after the lookups above, since it colours toolbar, filterText,
        // filterIcon, backText and backIcon, and it reads settings, which onCreate sets before
        // calling initViews.
        applyThemeColors();
    }


    /*::::::  DATA BINDING   */
    final void bindAdapters() {
        deleteText.setTag(0);
        /*:::::::::::bind features   */
        featureAdapter = new FeatureAdapter(this, R.layout.cell_feature, features, new FeatureSelectHandler(this));
        featureList.setAdapter(featureAdapter);
        /*:::::::bind options*/
        if (features.size() == 0)
            return;
        // The options pane starts on the first feature, which is also the row FeatureAdapter
        // highlights at construction.
        optionAdapter = new OptionAdapter(this, R.layout.cell_option, FilterOption.parseList(features.get(0).getOptionsData()), features.get(0), new OptionChangeHandler(this));
        optionList.setAdapter(optionAdapter);

    }


    /*::::: apply appropiate colors to view  */
    private void applyThemeColors() {
        // Colours are stored as hex digits without the leading "#", so the default "f5363e"
        // becomes "#f5363e"; Color.parseColor throws IllegalArgumentException if a stored value is
        // malformed.
        toolbar.setBackgroundColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        filterText.setTextColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        filterIcon.setTextColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

    }

    /*::::::::::::::::::::::::: apply selection  */
    final void applySelection() {

        try {


            // For each prior selection, every feature with the same slug has its selectedOptions
            // replaced by the options parsed from that selection. Features with no match keep what
            // they had. The cost is one comparison for every pair of selected feature and feature.
            for (FilterFeature selectedFeature : selectedFeatures) {
                for (FilterFeature feature : features) {
                    if (selectedFeature.getSlug().equals(feature.getSlug())) {

                        feature.selectedOptions = FilterOption.parseList(selectedFeature.getOptionsData());

                    }


                }

            }
        } catch (Exception e) {
        }

    }


    /*::::: layout bindings   */
    private void bindListeners() {

        // This has to run after initViews, because these three fields are null until they are
        // looked up there.
        backButton.setOnClickListener(new BackClickHandler(this));
        applyButton.setOnClickListener(new FilterClickHandler(this));
        deleteText.setOnClickListener(new DeleteClickHandler(this));
    }


    /*::::::::::::::::::::::::::::::::::::::::: OVERRIDES   */

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate and before any layout is inflated.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        Context newBase = new LocaleHelper(getBaseContext()).applyLocale();
        appContext = newBase;

        // settings has to exist before the status bar colour below and before initViews, whose
        // applyThemeColors reads it.
        this.settings = new PrefHelper(getBaseContext());
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, so older
        // devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // The window needs this flag to paint the status bar colour that is set next.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_modulfilter);
        // The layout direction comes from the locale helper, so right-to-left locales mirror the
        // whole screen.
        getWindow().getDecorView().setLayoutDirection(new LocaleHelper(getBaseContext()).getLayoutDirection());
        if (getIntent().hasExtra(EXTRA_SLUG))
            this.slug = getIntent().getExtras().getString(EXTRA_SLUG);
        if (getIntent().hasExtra(EXTRA_TAXONOMY))
            this.taxonomy = getIntent().getExtras().getString(EXTRA_TAXONOMY);
        // This is parsed before initViews, so the prior selection is ready before any adapter can
        // be built.
        this.selectedFeatures = FilterFeature.parseList(getIntent().getExtras().getString(EXTRA_SELECTED));

        initViews();
        fetchFeatures();
        bindListeners();
    }

}
