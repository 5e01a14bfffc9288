/*
 * Runs a checkout screen that moves through three steps. onCreate applies the locale, status-bar
 * colour and layout direction. It then builds the toolbar and three round step indicators, colours
 * them from stored preference values, creates a SubmitOrderStateListener and shows step 1. Each
 * fragment shown by showStep receives that listener, which is the only link from a step back to
 * this activity. submitOrder reads the saved shipping metadata, login state, basket and coupons
 * from preferences, builds the order parameters through ApiUrls and starts a PostRequestTask whose
 * reply goes to SubmitOrderResponseListener.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.Api.AppConfig;
import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.OrderSubmitFragment;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.callback.OptionSelectListener;
import com.valreria.setting.model.BillingAddress;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.PaymentGateway;
import com.valreria.setting.model.ShippingMethod;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import app.checkout.BasketFragment;
import app.checkout.CheckoutFragment;
import app.checkout.CheckoutInfoFragment;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Submitorder2 extends android.support.v4.app.FragmentActivity {

    PrefHelper settings;
    Typeface iconFont, textFont;
    TextView backText, confirmText, backIcon, confirmIcon;
    LinearLayout backLayout;
    com.valreria.setting.coustom.CircularTextView buyButton;
    com.valreria.setting.coustom.CircularTextView paymentButton;
    com.valreria.setting.coustom.CircularTextView sendOrderButton;
    /**
     * Starts as an empty list, so it stays empty if the stored basket never parses.
     */
    List<BuyItem> buyItems = new ArrayList<>();
    JSONArray buyJson;
    /**
     * Sent as the order's user id; it stays "-1" unless submitOrder finds a logged-in customer.
     */
    String userId="-1";
    /**
     * Filled in submitOrder from the "pref_shipingmeta" preference and used for the address,
     * customer note and meta lines.
     */
    BillingAddress shippingInfo;
    /**
     * Built from AppConfig.serverConfig in onCreate; showStep reads its getProfOrder flag to pick
     * the step-1 fragment, so it must exist before showStep(1).
     */
    FeatureFlags cartManager;
    /**
     * Created in onCreate before the first showStep call and handed to every step fragment.
     */
    public OptionSelectListener submitListener;
    Context appContext;
    LocaleHelper contextHelper;

    private void initViews() {
        textFont = PrefHelper.getSelectedTypeface(getBaseContext());
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(textFont);
        confirmText = (TextView) findViewById(R.id.bar_txt_confirm);
        confirmText.setTypeface(textFont);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconFont);
        confirmIcon = (TextView) findViewById(R.id.bar_img_confirm);
        confirmIcon.setTypeface(iconFont);


        // Only the info indicator gets a white fill; the buy and payment indicators get the
        // inactive colour, so the first display marks the info step.
        buyButton = (com.valreria.setting.coustom.CircularTextView) findViewById(R.id.submitorder_txtfactor);
        buyButton.setStrokeWidth(1);
        buyButton.setSolidColor(getResources().getString(R.string.color_state_noactive));
        buyButton.setTypeface(iconFont);
        buyButton.setText(getResources().getString(R.string.submitorder_awesome_buy));

        paymentButton = (com.valreria.setting.coustom.CircularTextView) findViewById(R.id.submitorder_txtsubmiit);
        paymentButton.setStrokeWidth(1);
        paymentButton.setSolidColor(getResources().getString(R.string.color_state_noactive));
        paymentButton.setTypeface(iconFont);
        paymentButton.setText(getResources().getString(R.string.submitorder_awesome_payment));

        sendOrderButton = (com.valreria.setting.coustom.CircularTextView) findViewById(R.id.submitorder_txtinfo);
        sendOrderButton.setStrokeWidth(1);
        sendOrderButton.setSolidColor("#ffffff");
        sendOrderButton.setTypeface(iconFont);
        sendOrderButton.setText(getResources().getString(R.string.submitorder_awesome_sendorder));

        // Stored colours are hex without '#', so the default "f5363e" becomes "#f5363e";
        // Color.parseColor throws IllegalArgumentException on a malformed stored value.
        buyButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
        buyButton.setStrokeColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e"));
        sendOrderButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
        sendOrderButton.setStrokeColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e"));
        paymentButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
        paymentButton.setStrokeColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e"));
    }

    /**
     * Only the back area gets a click handler here; the confirm text and icon have none.
     */
    private void setListeners() {
        backLayout.setOnClickListener(new SubmitOrderCloseListener(this));
    }

    /**
     * Must run after initViews, because it colours the toolbar TextViews that initViews looks up.
     */
    private void applyColors() {
        ((LinearLayout) findViewById(R.id.submitorder_ln1)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
        ((LinearLayout) findViewById(R.id.submitorder_ln2)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG","f5363e")));
        ((LinearLayout) findViewById(R.id.act_submitorder)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_MAIN_BG","eeeeee")));
        backText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        confirmText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
        confirmIcon.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
    }

    // Shows the given checkout step in the main frame: 1 order info, 2 basket, 3 payment.
    void showStep(int step) {
        // For step 1, a false getProfOrder shows CheckoutInfoFragment and a true one shows
        // OrderSubmitFragment given the login activity's class name. Both branches do nothing
        // unless CheckoutInfoFragment.defaultEnabled is set, and a step other than 1 to 3 changes
        // nothing.
        if (step == 1 && !cartManager.getProfOrder()) {
            if (CheckoutInfoFragment.defaultEnabled) {
                // replace removes whatever step fragment was in the main frame. The tag names the
                // step, and steps 1, 2 and 3 use the tags "Frg_Submitorder", "Frg_Buy" and
                // "Frg_Pay".
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.submitorder_mainframe, new CheckoutInfoFragment(submitListener),
                                "Frg_Submitorder").commit();
            }
        } else if (step == 1 && cartManager.getProfOrder()) {
            if (CheckoutInfoFragment.defaultEnabled) {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.submitorder_mainframe, new OrderSubmitFragment(submitListener,Act_LoginCustomer.class.getName()),
                                "Frg_Submitorder").commit();
            }
        } else if (step == 2) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.submitorder_mainframe, new BasketFragment(submitListener), "Frg_Buy")
                    .commit();
        } else if (step == 3) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.submitorder_mainframe, new CheckoutFragment(submitListener), "Frg_Pay")
                    .commit();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The localized context returned here is stored in appContext, but settings below is built
        // from the base context.
        contextHelper=new LocaleHelper(getBaseContext());
        appContext =contextHelper.applyLocale();

        settings = new PrefHelper(getBaseContext());
        cartManager = new FeatureFlags(AppConfig.serverConfig);

        // Status-bar colouring needs API 21 or higher, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG","f53600")));
        }

        setContentView(R.layout.act_submitorder2);
        // Set after setContentView so the inflated views follow the locale's direction, for
        // example right-to-left.
        getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());

        // initViews needs settings from the steps above; setListeners and applyColors need the
        // views it finds.
        initViews();
        setListeners();
        applyColors();

        // The listener must exist before showStep(1) hands it to the first fragment.
        submitListener = new SubmitOrderStateListener(this);
        showStep(1);
    }


    /**
     * Builds and sends the order using the chosen payment gateway and shipping method plus state
     * saved in preferences.
     */
    final void submitOrder(PaymentGateway payment,ShippingMethod shipping){

        try {
            // An empty or invalid stored value makes JSONObject throw JSONException, which is
            // printed, and shippingInfo keeps whatever it held before.
            String str_shippingInfo=settings.getString3("pref_shipingmeta", "");
            JSONObject json_shippingInfo = new JSONObject(str_shippingInfo);
            shippingInfo=new BillingAddress(json_shippingInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When logged in, the stored customer's numeric id becomes the user id, for example 42
        // becomes "42".
        if(settings.getBoolean2("pref_islogin2",false)){
            Customer customer=Customer.parseCustomer(settings.getString3("pref_infologin2",""));
            userId=String.valueOf(customer.getId());
        }

        try {
            // The basket is read twice: as a raw JSONArray that is sent as is, and parsed into
            // BuyItem objects. If the JSON fails to parse, both keep their earlier values.
            String strJson= settings.getString3("pref_jsonbuy", "[]");
            buyJson=new JSONArray(strJson);
            buyItems=ApiResponseParser.parseVariations(settings.getString3("pref_jsonbuy","null"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This one encoded address object fills both address arguments of createOrderParams.
        JSONObject jsonShipping= ApiUrls.encodedBillingParams(shippingInfo.getJson());

        PostRequestTask p;
        try {
                    String url = ApiUrls.createOrderUrl(getBaseContext());
                    String user_id =userId;
                    // Turns the chosen method's id, label and cost into the shipping-line array.
                    JSONArray shipping_method =ApiUrls.shippingMethodsArray(shipping.getId(),
                                                                shipping.getLabel(),
                                                                shipping.getCost());
                    String customer_note =shippingInfo.getCustomerNote();
                    String payment_method =payment.getId();
                    String payment_methodtitle =payment.getMethodTitle();
                    // The gateway's getActive value is passed as the need-payment flag.
                    String payment_needpayment=payment.getActive();
                    // Coupon lines come from the "pref_jsoncoupon" preference, defaulting to an
                    // empty string.
                    JSONArray coupon_code=ApiUrls.couponLinesArray(settings.getString3("pref_jsoncoupon",""));
                    JSONArray meta_array=ApiUrls.metaArray(shippingInfo.getJson());
                    // The saved login user name and password are sent along with the order.
                    String loginuser = settings.getString3("pref_userlogin", "");
                    String logintpass =settings.getString3("pref_passlogin","");
                    ArrayList<NameValuePair> nvps=ApiUrls.createOrderParams(Act_Submitorder2.this,
                                                    user_id,
                                                    buyJson,
                                                    jsonShipping,
                                                    jsonShipping,
                                                    shipping_method,
                                                    customer_note,
                                                    payment_method,
                                                    payment_methodtitle,
                                                    payment_needpayment,
                                                    coupon_code,
                                                    meta_array,
                                                    loginuser,
                                                    logintpass);
            p = new PostRequestTask(Act_Submitorder2.this, url, nvps, true);
        } catch (Exception e) {
            e.printStackTrace();
            p = null;
        }

        // The response listener is attached before start(), so the server reply reaches
        // SubmitOrderResponseListener.
        p.listener = new SubmitOrderResponseListener(Act_Submitorder2.this);
        p.start();
    }
}
