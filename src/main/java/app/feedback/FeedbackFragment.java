/*
 * Shows a feedback panel with two sections, chosen by the static directMode and marketMode flags:
 * one takes a comment and a rating, and the other sends the user to an app store listing.
 * onCreateView inflates the layout, finds the views, picks the section, attaches one small
 * listener class per view and applies colors from preferences, in that order because later steps
 * use the views found first. The static storeId selects the store that openStore targets, while
 * the direct id switches to the comment section instead. The statics are shared by every instance
 * and by the listener classes, so values set before creation decide what a new fragment shows.
 */
package app.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanix.Api.MainApplication;
import com.mivanix.WCommerce.Act_Main;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FeedbackFragment extends Fragment {
    View rootView;
    /**
     * Read when the view is created; openStore and updateSectionVisibility change them too, and
     * when both are true, direct wins and marketMode is cleared.
     */
    static public boolean directMode = false;
    static public boolean marketMode = false;
    static public String storeId = "";
    static public Act_Main mainActivity;
    /**
     * Keeps its previous value when the user submits an empty comment, because submitFeedback
     * overwrites it only on non-empty input.
     */
    static public String comment = "";
    static public float rating = ((float) 0.0);
    TextView ideaText;
    LinearLayout directLayout;
    LinearLayout marketLayout;
    RelativeLayout mainLayout;
    Typeface iconTypeface;
    Typeface typeface;
    TextView ideaMarketText;
    EditText commentInput;
    MaterialRatingBar ratingBar;
    Button closeButton;
    Button closeMarketButton;
    Button sendButton;
    Button sendMarketButton;
    //variable for submit
    static public String versionName;
    static public String osVersion;
    static public int versionCode = 0;
    static public String deviceModel;
    private String param1;
    private String param2;
    Context context;
    LocaleHelper helper;

    public FeedbackFragment() {

    }

    public static FeedbackFragment newInstance(String param1, String param2) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When neither flag is set, nothing changes, and both sections keep the visibility the layout
     * gives them.
     */
    private void updateSectionVisibility() {
        if (FeedbackFragment.directMode) {
            this.directLayout.setVisibility(View.VISIBLE);
            this.marketLayout.setVisibility(View.GONE);
            FeedbackFragment.marketMode = false;
            return;
        }
        if (FeedbackFragment.marketMode) {
            this.marketLayout.setVisibility(View.VISIBLE);
            this.directLayout.setVisibility(View.GONE);
            FeedbackFragment.directMode = false;
        }
    }
    public void bindListeners() {
        // Background taps hide the panel only while a mode flag is set, and the direct section's
        // do-nothing listener makes it clickable, so taps inside it are consumed there instead of
        // reaching this one.
        mainLayout.setOnClickListener(new PanelHideListener(this));
        directLayout.setOnClickListener(new NoOpClickListener(this));
        marketLayout.setOnClickListener(new StoreRateListener(this));
        sendButton.setOnClickListener(new SubmitClickListener(this));
        closeButton.setOnClickListener(new ClosePanelListener(this));
        sendMarketButton.setOnClickListener(new OpenStoreListener(this));
        closeMarketButton.setOnClickListener(new CloseMarketListener(this));
    }
    /**
     * open store and go to rating
     *
     */

    public void openStore() {
        //bazaar
        if (FeedbackFragment.storeId.equals(MainApplication.marketBazar)) {
            // Each store block first tries the store app's URI and, when no activity handles it,
            // catches ActivityNotFoundException and opens the store's web page instead.
            try {
                // This intent is pinned to one package, so the fallback also runs when that store
                // app is not installed.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=" + Act_Main.packageName));
                intent.setPackage("com.farsitel.bazaar");
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + Act_Main.packageName));
                context.startActivity(intent);

            }
        }
        // gplay
        if (FeedbackFragment.storeId.equals(MainApplication.marketGplayAlt)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Act_Main.packageName));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Act_Main.packageName));
                context.startActivity(intent);

            }
        }
        // myket
        if (FeedbackFragment.storeId.equals(MainApplication.marketMyket)) {
            try {
                String url = "myket://comment?id=" + Act_Main.packageName;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/app/" + Act_Main.packageName));
                context.startActivity(intent);

            }

        }
        // direct
        if (FeedbackFragment.storeId.equals(MainApplication.marketDirect)) {
            // The direct id leaves the app alone and switches the panel to the comment section.
            directLayout.setVisibility(View.VISIBLE);
            FeedbackFragment.directMode = true;
            marketLayout.setVisibility(View.GONE);
            FeedbackFragment.marketMode = false;
        }
    }

    /**
     * Stores the trimmed comment, the rating and device details in the statics, then shows them
     * all in one long toast.
     */
    public void submitFeedback() {
        if (!commentInput.getText().toString().trim().equals("")) {
            comment = commentInput.getText().toString().trim();
        }
        // A zero rating counts as unset, so an earlier non-zero value is kept.
        if (ratingBar.getRating() != 0) {
            rating = ratingBar.getRating();
        }
        versionName = DeviceInfo.getVersionName();
        osVersion = DeviceInfo.getOsVersion();
        deviceModel = DeviceInfo.getDeviceModel();
        versionCode = DeviceInfo.getVersionCode();
        Toast.makeText(context, "" +
                " os_version:" + osVersion
                + "- device_model:" + deviceModel
                + "- ver_number:" + versionCode
                + " - ver_name:" + versionName
                + " comment :" + comment
                + " rate:" + rating, Toast.LENGTH_LONG).show();

    }

    /**
     * Each color is "#" plus a hex string from getString3, so "f5363e" becomes "#f5363e";
     * Color.parseColor throws IllegalArgumentException on a value that is not a valid color.
     */
    public void applyColors() {
        PrefHelper prefHelper = new PrefHelper(context);
        directLayout.setBackgroundColor(Color.parseColor("#" + prefHelper.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        marketLayout.setBackgroundColor(Color.parseColor("#" + prefHelper.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ideaText.setTextColor(Color.parseColor("#" + prefHelper.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        ideaMarketText.setTextColor(Color.parseColor("#" + prefHelper.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        closeMarketButton.setTextColor(Color.parseColor("#" + prefHelper.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        sendMarketButton.setTextColor(Color.parseColor("#" + prefHelper.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        closeButton.setTextColor(Color.parseColor("#" + prefHelper.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        sendButton.setTextColor(Color.parseColor("#" + prefHelper.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the two strings that newInstance packed into the arguments bundle.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frg_feedback, container, false);
        // context is cached here, so openStore, submitFeedback and applyColors rely on
        // onCreateView having run.
        helper = new LocaleHelper(getContext());
        this.context = getContext();
        typeface = PrefHelper.getSelectedTypeface(getContext());
        iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/fontawesome-webfont.ttf");
        // initViews sets the fields that the visibility, listener and color steps dereference, so
        // it must come first.
        initViews();
        updateSectionVisibility();
        bindListeners();
        applyColors();
        return rootView;
    }

    /**
     * init view
     */
    public void initViews() {
        directLayout = (LinearLayout) rootView.findViewById(R.id.ln_send_direct);
        marketLayout = (LinearLayout) rootView.findViewById(R.id.ln_send_markets);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);
        ideaText = (TextView) rootView.findViewById(R.id.txt_idea);
        // The typeface loaded in onCreateView must already be set when this runs.
        ideaText.setTypeface(typeface);
        ideaMarketText = (TextView) rootView.findViewById(R.id.txt_idea_market);
        ideaMarketText.setTypeface(typeface);
        commentInput = (EditText) rootView.findViewById(R.id.edt_idea);
        commentInput.setTypeface(typeface);
        ratingBar = (MaterialRatingBar) rootView.findViewById(R.id.dlg_ratingBar);
        closeButton = (Button) rootView.findViewById(R.id.close);
        closeButton.setTypeface(typeface);
        sendButton = (Button) rootView.findViewById(R.id.send);
        sendButton.setTypeface(typeface);
        closeMarketButton = (Button) rootView.findViewById(R.id.close_market);
        closeMarketButton.setTypeface(typeface);
        sendMarketButton = (Button) rootView.findViewById(R.id.send_market);
        sendMarketButton.setTypeface(typeface);
    }
}
