/*
 * Drives the charge tab. It shows the current wallet balance, loads the enabled payment gateways,
 * lets the user pick one and type an amount, then creates an order for that amount and opens its
 * payment page. onCreateView runs the setup: it reads prefs and wallet settings, finds the views,
 * requests the payment methods, binds listeners and colors the button. onResume refreshes the
 * balance each time the fragment is shown. PaymentMethodsCallback, PaymentMethodSelectListener,
 * SubmitChargeClick and SubmitOrderCallback read and write this fragment's package-private fields
 * directly. Fields such as paymentMethods, selectedIndex, paymentAdapter and the top-up limits are
 * therefore state shared with those classes.
 */
package com.mivanix.module_wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.basket.PaymentAdapter;
import app.ui.touch.ListTouchListener;

import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.BillingAddress;
import com.valreria.setting.model.PaymentGateway;
import com.valreria.setting.model.ShippingMethod;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.model2.Order;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeFragment extends Fragment {
    private String paramOne;
    private String paramTwo;
    LinearLayout paymentsWayLayout;
    Button submitButton;
    PaymentAdapter paymentAdapter;
    ProgressView paymentProgress;
    RecyclerView paymentList;
    EditText priceInput;
    TextView stockWalletValue;
    TextView paymentDescText;
    /**
     * Index into paymentMethods. PaymentMethodSelectListener sets it and SubmitChargeClick reads
     * it. The default 0 picks the first gateway when the user taps none.
     */
    int selectedIndex = 0;
    Typeface font, font_icone;
    View root;
    JSONObject settingsJson = new JSONObject();
    Context context;
    LocaleHelper direction_helper;
    PrefHelper prefs;
    ShopSettings jsonSettings;
    /**
     * PaymentMethodsCallback appends only the enabled gateways to this list. It adds to the
     * existing list on each response rather than replacing it.
     */
    List<PaymentGateway> paymentMethods = new ArrayList<>();
    /**
     * Both limits come from the wallet settings and fall back to 0 when the value is missing or
     * not an integer. A maximum of 0 or less means SubmitChargeClick applies no upper limit.
     */
    int min_topup_amount;
    int max_topup_amount;
    BillingAddress shippingMeta;
    String userId, selectedMethodId = "";
    Customer userInfo;

    /**
     * Set by Act_Charg.showFragment just before newInstance is called.
     */
    public static Act_Charg parentActivity;

    private void applyColorUI(){

        // getCurrent is cast to GradientDrawable, so a button background of any other drawable
        // type would throw ClassCastException.
        GradientDrawable drawableAddBtn =(GradientDrawable) submitButton.getBackground().getCurrent();
        drawableAddBtn.setColor(Color.parseColor("#" + prefs.getString3("COLOR_REGISTERBUTTON_BG","1aac1a")));
        submitButton.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_REGISTERBUTTON_TEXT","ffffff")));
    }

    private void setWalletText() {
        // Relies on userInfo, which initViews sets. That always happens first, because
        // onCreateView runs before onResume. The response goes to TextViewClickListener.
        GetRequestTask r = new GetRequestTask(this.getContext(), ApiUrls.currentBalanceUrl(context, String.valueOf(userInfo.getId())));
        r.setListener(new TextViewClickListener(this));


        r.start();

    }

    // Loads the available payment methods for the wallet charge
    public void submitCharge(){
        // The price in this payload is fixed at 1000. The amount the user types is used only
        // later, in submitPayment.
        sendRequest(Act_Charg.buildRequestParams(settingsJson, prefs.getString3("pref_userlogin", ""),
                prefs.getString3("pref_passlogin", ""), 1000));

    }

    /**
     * Must run after prefs, direction_helper and jsonSettings are created in onCreateView, because
     * it reads all three.
     */
    public void initViews() {

        userInfo = Customer.parseCustomer(prefs.getString3("pref_infologin2", ""));

        font = PrefHelper.getSelectedTypeface(getContext());
        font_icone = Typeface.createFromAsset(getContext().getAssets(), "font/fontawesome-webfont.ttf");


        paymentsWayLayout = (LinearLayout) root.findViewById(R.id.ln_paymments_way);
        submitButton = (Button) root.findViewById(R.id.act_charg_btn);
        submitButton.setTypeface(font);
        // Kept disabled until the payment-methods response arrives. PaymentMethodsCallback enables
        // the button on both success and error.
        submitButton.setEnabled(false);
        paymentList = (RecyclerView) root.findViewById(R.id.act_charg_lst_pey);
        paymentList.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        paymentList.setLayoutManager(layoutManager);
        paymentProgress = (ProgressView) root.findViewById(R.id.act_charg_pview_pey);
        TextView stockHeaderTextView = (TextView) root.findViewById(R.id.act_charg_txt_stockwallet);
        stockHeaderTextView.setTypeface(font);
        stockHeaderTextView.setTextDirection(direction_helper.getTextDirection());

        TextView payWayHeaderTextView = (TextView) root.findViewById(R.id.act_charg_txt_pey);
        payWayHeaderTextView.setTypeface(font);
        payWayHeaderTextView.setTextDirection(direction_helper.getTextDirection());
        TextView chargHeaderTextView = (TextView) root.findViewById(R.id.act_charg_txt_charg_wallet);
        chargHeaderTextView.setTypeface(font);
        chargHeaderTextView.setTextDirection(direction_helper.getTextDirection());
        
        paymentDescText = (TextView) root.findViewById(R.id.act_charg_txt_despeyment);
        paymentDescText.setTypeface(font);
        paymentDescText.setTextDirection(direction_helper.getTextDirection());
        priceInput = (EditText) root.findViewById(R.id.act_charg_edt_price);
        priceInput.setTypeface(font);
        priceInput.addTextChangedListener(new AmountGroupingWatcher(this));


        // The '#' in the hint string is replaced by the currency unit from prefs.
        String hint=getResources().getString(R.string.act_charg_edt_hint).replace("#",prefs.getString3("DEFAULT_UNIT_APP"," تومان"));
        priceInput.setHint(hint);


        stockWalletValue = (TextView) root.findViewById(R.id.act_charg_val_stockwallet);
        stockWalletValue.setTypeface(font);
        stockWalletValue.setTextDirection(direction_helper.getTextDirection());
        try {
            JSONObject obConfig = jsonSettings.getWallet();
            // Parses the stored string as an int, so "50000" gives 50000. A missing key, a
            // non-numeric value or a null wallet object is caught and the limit becomes 0.
            min_topup_amount = Integer.parseInt(obConfig.getString("min_topup_amount"));
        } catch (Exception e) {
            e.printStackTrace();
            min_topup_amount = 0;
        }
        try {
            JSONObject obConfig = jsonSettings.getWallet();
            max_topup_amount = Integer.parseInt(obConfig.getString("max_topup_amount"));
        } catch (Exception e) {
            e.printStackTrace();
            max_topup_amount = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated first, because initViews looks up every widget through root.
        root = inflater.inflate(R.layout.frg_charge, container, false);
        context=getContext();
        direction_helper = new LocaleHelper(context);
        prefs = new PrefHelper(context);
        jsonSettings = new ShopSettings(prefs.getString3("pref_jsonsetting", ""));
        settingsJson = jsonSettings.getWallet();

        initViews();
        // Must follow initViews, because sendRequest starts paymentProgress and the callback fills
        // paymentList. bindListeners comes after initViews for the same reason.
        submitCharge();
        bindListeners();
        applyColorUI();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The balance is fetched again on every resume, for example when the user returns from the
        // payment page.
        setWalletText();

    }

    /**
     * Both params travel in the arguments bundle and are read back in onCreate.
     */
    public static ChargeFragment newInstance(String param1, String param2) {
        ChargeFragment fragment = new ChargeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void bindListeners() {
        submitButton.setOnClickListener(new SubmitChargeClick(this));
        priceInput.setOnFocusChangeListener(new MultilineTextWatcher(this));

        paymentList.addOnItemTouchListener(new ListTouchListener(context, new PaymentMethodSelectListener(this)));

    }

    public void sendRequest(ArrayList<NameValuePair> params) {
        // The spinner runs until PaymentMethodsCallback stops it on either the result or the error
        // path.
        paymentProgress.start();


        PostRequestTask p = new PostRequestTask(context, ApiUrls.payMethodsUrl(context), params, false);
        p.listener = new PaymentMethodsCallback(this);
        p.start();


    }

    /**
     * Builds and posts an order for a single wallet item at the given price. The shipping meta
     * comes from prefs; if the stored JSON is unparsable, an empty BillingAddress is used instead.
     * The customer id is parsed again from the stored login info. If building the request throws,
     * the error is only logged and the method returns, so no request is sent and no alert is
     * shown. The response goes to SubmitOrderCallback.
     */
    final void submitPayment(final PaymentGateway paymentGateway, final ShippingMethod shippingMethod, int price) {
        try {
            String shiping_meta_pref = prefs.getString3("pref_shipingmeta", "");
            JSONObject job = new JSONObject(shiping_meta_pref);
            shippingMeta = new BillingAddress(job);
        } catch (JSONException e) {
            e.printStackTrace();
            shippingMeta = new BillingAddress();

        }
        userId = String.valueOf(Customer.parseCustomer(prefs.getString3("pref_infologin2", "")).getId());
        // The same encoded address object is passed as both the billing address and the shipping
        // address.
        JSONObject billingAddress = ApiUrls.encodedBillingParams(shippingMeta.getJson());
        PostRequestTask p = null;
        try {
            p = new PostRequestTask(getContext(), ApiUrls.createOrderUrl(getContext()),
                    ApiUrls.createOrderParams(context, userId, Act_Charg.buildItems(settingsJson, price),
                            billingAddress, billingAddress, ApiUrls.shippingMethodsArray(shippingMethod.getId(),
                                    shippingMethod.getLabel(), shippingMethod.getCost()), shippingMeta.getCustomerNote(),
                            paymentGateway.getId(), paymentGateway.getMethodTitle(), paymentGateway.getActive()
                            , ApiUrls.couponLinesArray(prefs.getString3("pref_jsoncoupon", "")),
                            ApiUrls.metaArray(shippingMeta.getJson()), prefs.getString3("pref_userlogin", ""),
                            prefs.getString3("pref_passlogin", "")), true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        p.listener = new SubmitOrderCallback(this);
        p.start();


    }

    /**
     * The order id and order key identify the order in the pay URL. DEFAULT_BROWSER_IN defaults to
     * "YES", which opens the in-app Act_Webview. Any other value, including "yes" in lower case
     * because equals is case-sensitive, hands the URL to an external app through ACTION_VIEW.
     */
    void openPaymentUrl(Order order) {

        String orderURLPAyment = ApiUrls.orderPayUrl(context, String.valueOf(order.getId()), order.getOrderKey()
                , ApiUrls.version);

        String browser = prefs.getString3("DEFAULT_BROWSER_IN", "YES");
        if (browser.equals("YES")) {
            Intent in = new Intent(context, Act_Webview.class);
            in.putExtra(Act_Webview.EXTRA_URL, orderURLPAyment);
            startActivity(in);
        } else {
            Intent intentLink = new Intent(Intent.ACTION_VIEW);
            intentLink.setData(Uri.parse(orderURLPAyment));
            startActivity(intentLink);
        }
    }

}
