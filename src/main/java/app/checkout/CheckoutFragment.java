/*
 * Checkout screen that reads the saved cart, coupon, shipping address and login state from
 * PrefHelper, hands an order request built from them to a CheckoutLoader, and shows totals,
 * payment methods and shipping lines. onCreateView applies the locale, finds views in initViews,
 * binds listeners and then sets the two adapters. onResume calls loadPaymentData, so each return
 * to the screen re-reads the preferences and shows the progress overlay. loadPaymentData also asks
 * ItemLoader for the cart's products, and updateBenefitTotal turns a product list into the savings
 * line. autoSelectOptions picks a payment method or shipping line when only one exists, and a
 * picked shipping line triggers another loadPaymentData so the request carries it.
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.CheckoutLoader;
import com.valreria.setting.callback.OptionSelectListener;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.BillingAddress;
import com.valreria.setting.model.PaymentGateway;
import com.valreria.setting.model.ShippingMethod;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import app.basket.PaymentAdapter;
import app.basket.PaymentMethodAdapter;
import app.network.IdListRequest;
import app.network.ItemLoader;
import app.ui.touch.ListTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses Android lint's ValidFragment check, which flags fragments that take constructor
 * arguments as this one does.
 */
@SuppressLint("ValidFragment")
public class CheckoutFragment extends Fragment {
    LocaleHelper displayHelper;
    Context context;
    PrefHelper settings;
    View rootView;
    Button submitButton;
    RelativeLayout progressLayout;
    ProgressView progressView;
    RelativeLayout priceLayout, postLayout, kolLayout, walletPriceLayout;
    TextView priceText, priceValueText, postPriceText, postPriceValueText, kolPriceText, kolPriceValueText;
    /**
     * paymentMethods and shippingLines back the two adapters created in onCreateView;
     * autoSelectOptions decides on auto-selection from their sizes.
     */
    List<PaymentGateway> paymentMethods = new ArrayList<>();
    PaymentAdapter paymentAdapter;
    List<ShippingMethod> shippingLines;
    PaymentMethodAdapter shippingAdapter;
    RecyclerView paymentList, shippingList;
    Typeface typeface;
    TextView paymentTitleText, shippingLineText, benefitValueText, benefitTitleText;
    LinearLayout separatorLayout, benefitLayout;
    /**
     * Boxed Doubles start at 0 so reading them before any update does not unbox null.
     */
    Double priceAmount = 0d, postAmount = 0d, walletAmount = 0d;
    /**
     * Set by loadPaymentData from the coupon preference's amount, falling back to 0, and added to
     * the savings total in updateBenefitTotal.
     */
    Double couponAmount = 0d;
    Double taxAmount = 0d, totalAmount = 0d;
    TextView discountText, discountValueText, taxText, taxValueText;
    BillingAddress shippingMeta;
    JSONArray buyArray;
    Customer loginInfo;
    RelativeLayout walletLayout;
    TextView walletText;
    TextView walletPriceText, walletPriceValueText;
    TextView stockWalletText;
    Button walletChargeButton;
    OptionSelectListener host;
    /**
     * These three strings carry the chosen shipping line's id, label and cost into the order
     * request. They stay empty until a shipping line is picked.
     */
    String shippingLineId = "", shippingLabel = "", shippingCost = "";
    List<BuyItem> buyItems = new ArrayList<>();
    List<Product> paymentIdList = new ArrayList<>();
    /**
     * Positions of the chosen payment method and shipping line; autoSelectOptions sets each to 0
     * when its list has a single entry.
     */
    int selectedPaymentIndex = 0, selectedShippingIndex = 0;
    NestedScrollView scrollView;
    int walletBalance = 0;
    TextView paymentDescText;

    /**
     * Stores the host listener and creates shippingLines, so both backing lists exist before
     * onCreateView hands them to the adapters.
     */
    public CheckoutFragment(OptionSelectListener mListener) {
        this.host = mListener;
        shippingLines = new ArrayList<>();
    }

    /**
     * Rebuilds the order request from preferences. It reads settings, context and the progress
     * views set up in onCreateView, so the view must exist before it runs; onResume and
     * autoSelectOptions call it.
     */
    final void loadPaymentData() {

        // A missing or malformed coupon preference, or one without an amount key, makes org.json
        // throw, so the coupon drops to 0; {"amount":5000} gives 5000.0.
        try {
            couponAmount = new JSONObject(settings.getString3("pref_jsoncoupon", "")).getDouble("amount");
        } catch (JSONException e) {
            couponAmount = 0.0;
            e.printStackTrace();
        }

        try {
            // Cart items are parsed before requestCouponIds, which collects product ids from the
            // buyItems field; a parse error skips both and leaves buyItems unchanged.
            buyItems = ApiResponseParser.parseVariations(settings.getString3("pref_jsonbuy", "null"));
            requestCouponIds(buyItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If parsing fails, shippingMeta keeps its previous value; the guest branch and the
            // parameter build below both read it.
            shippingMeta = new BillingAddress(new JSONObject(settings.getString3("pref_shipingmeta", "")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginInfo = Customer.parseCustomer(settings.getString3("pref_infologin2", ""));
        try {
            // The cart is read again as a raw JSONArray for the request; with no stored cart the
            // default gives an empty array.
            buyArray = new JSONArray(settings.getString3("pref_jsonbuy", "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Guests get a Customer with id -1 filled from the shipping address, so the request has an
        // id and contact fields; logged-in users keep the parsed profile.
        if (!settings.getBoolean2("pref_islogin2", false)) {
            loginInfo = new Customer();
            loginInfo.id = -1;
            loginInfo.firstName = shippingMeta.getFirstName();
            loginInfo.lastName = shippingMeta.getLastName();
            loginInfo.address = shippingMeta.getAddress1();
            loginInfo.state = shippingMeta.getState();
            loginInfo.city = shippingMeta.getCity();
            loginInfo.phone = shippingMeta.getPhone();
            loginInfo.postcode = shippingMeta.getPostcode();
        }
        // One encoded address object fills two of the address arguments. Shipping arguments use
        // the three shipping fields as they are at call time, so a newly chosen line reaches the
        // request only through another call to this method.
        JSONObject object = ApiUrls.encodedBillingParams(shippingMeta.getJson());
        CheckoutLoader loader = new CheckoutLoader(context);
        loader.setListener(new PaymentCallback(this));
        loader.setParams(ApiUrls.createOrderParams(context, String.valueOf(loginInfo.getId()), buyArray, object, object,
                ApiUrls.shippingMethodsArray(shippingLineId, shippingLabel, shippingCost), shippingMeta.getCustomerNote(), "",
                "", "", ApiUrls.couponLinesArray(settings.getString3("pref_jsoncoupon", "")), ApiUrls.metaArray(shippingMeta.getJson()), settings.getString3("pref_userlogin", ""), settings.getString3("pref_passlogin", "")));
        progressLayout.setVisibility(View.VISIBLE);
        progressView.start();
    }

    /**
     * Chooses for the user when there is no real choice. With exactly one payment method it marks
     * that method's trimmed id in the adapter and shows its description; with zero or several
     * methods nothing changes.
     */
    final void autoSelectOptions() {
        if (paymentMethods.size() == 1) {
            selectedPaymentIndex = 0;
            paymentAdapter.selectedId = paymentMethods.get(0).getId().trim();
            String description = paymentMethods.get(0).getDescription();
            paymentDescText.setVisibility(View.VISIBLE);
            paymentDescText.setText(description);
            paymentAdapter.notifyDataSetChanged();
        }
        // The "-1" check limits this to a shipping list with nothing chosen; once selectedValue
        // holds the line's id, later calls skip the branch, so the reload below does not repeat on
        // every call.
        if (shippingLines.size() == 1 && shippingAdapter.selectedValue.equals("-1")) {
            selectedShippingIndex = 0;
            shippingAdapter.selectedValue = shippingLines.get(0).getId().trim();
            shippingAdapter.notifyDataSetChanged();
            // The adapter gets the trimmed id while shippingLineId keeps the raw one; these fields
            // feed loadPaymentData, which starts the progress view itself before the extra start
            // below.
            shippingLineId = shippingLines.get(0).id;
            shippingLabel = shippingLines.get(0).label;
            shippingCost = shippingLines.get(0).cost;
            loadPaymentData();
            progressView.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale-applied context is stored first because initViews reads it for the typeface.
        // initViews must run before bindListeners, which attaches listeners to the views it finds,
        // and the adapters go last onto the lists it configured.
        displayHelper = new LocaleHelper(getActivity());
        context = displayHelper.applyLocale();
        rootView = inflater.inflate(R.layout.frg_pay, container, false);
        rootView.setLayoutDirection(displayHelper.getLayoutDirection());
        initViews();
        bindListeners();
        // initAdapters
        shippingAdapter = new PaymentMethodAdapter(getActivity(), R.layout.cell_adp_paymethod, shippingLines);
        shippingList.setAdapter(shippingAdapter);
        paymentAdapter = new PaymentAdapter(getActivity(), R.layout.cell_adp_paymethod, paymentMethods);
        paymentList.setAdapter(paymentAdapter);
        return rootView;
    }

    private void bindListeners() {
        walletChargeButton.setOnClickListener(new WalletChargeClickListener(this));
        submitButton.setOnClickListener(new PayClickListener(this));
        paymentList.addOnItemTouchListener(new ListTouchListener(getActivity(), new PaymentSelectListener(this)));
        shippingList.addOnItemTouchListener(new ListTouchListener(getActivity(), new ShippingSelectListener(this)));
    }

    @Override
    public void onResume() {
        // The scroll runnable is posted with a 100 ms delay, so it runs after this method returns,
        // while loadPaymentData runs now, on every resume.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new ScrollToTopRunnable(this), 100);
        loadPaymentData();
        super.onResume();
    }

    private void initViews() {
        // typeface comes from a static helper, but settings must exist before the color lookups
        // below.
        typeface = PrefHelper.getSelectedTypeface(context);
        settings = new PrefHelper(getActivity());
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll);
        walletLayout = (RelativeLayout) rootView.findViewById(R.id.frg_pay_rl_wallet);
        paymentDescText = (TextView) rootView.findViewById(R.id.frg_pay_txt_despeyment);
        paymentDescText.setTypeface(typeface);
        paymentDescText.setTextDirection(displayHelper.getTextDirection());
        walletText = (TextView) rootView.findViewById(R.id.frg_pay_txt_wallet);
        walletText.setTypeface(typeface);
        stockWalletText = (TextView) rootView.findViewById(R.id.frg_pay_txt_stockwallet);
        stockWalletText.setTypeface(typeface);
        walletChargeButton = (Button) rootView.findViewById(R.id.frg_pay_btn_chargwallet);
        walletChargeButton.setTypeface(typeface);
        // Colors are stored as hex without the leading '#', which is prepended; unset keys use the
        // defaults, and a malformed stored value makes Color.parseColor throw
        // IllegalArgumentException.
        int color_actionbar = Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        // The wallet button background passes the action bar color as both color arguments.
        Drawable gradientDrawable = ButtonBackgrounds.createBackground(4, 1, color_actionbar, Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        walletChargeButton.setBackgroundDrawable(gradientDrawable);
        walletChargeButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.frg_pay_rl_pbar);
        progressView = (ProgressView) rootView.findViewById(R.id.frg_pay_pview);
        discountText = (TextView) rootView.findViewById(R.id.frg_pay_txtprice_takhfif);
        discountText.setTypeface(typeface);
        discountValueText = (TextView) rootView.findViewById(R.id.frg_pay_txtvalprice_takhfif);
        discountValueText.setTypeface(typeface);
        walletPriceText = (TextView) rootView.findViewById(R.id.frg_pay_txtprice_fromwallet);
        walletPriceText.setTypeface(typeface);
        walletPriceValueText = (TextView) rootView.findViewById(R.id.frg_pay_txtvalprice_fromwallet);
        walletPriceValueText.setTypeface(typeface);

        taxText = (TextView) rootView.findViewById(R.id.frg_pay_txtprice_tax);
        taxText.setTypeface(typeface);
        taxValueText = (TextView) rootView.findViewById(R.id.frg_pay_txtvalprice_tax);
        taxValueText.setTypeface(typeface);

        priceLayout = (RelativeLayout) rootView.findViewById(R.id.frg_pay_rlprice);
        postLayout = (RelativeLayout) rootView.findViewById(R.id.frg_pay_rlprice_post);
        kolLayout = (RelativeLayout) rootView.findViewById(R.id.frg_pay_rlprice_kol);
        walletPriceLayout = (RelativeLayout) rootView.findViewById(R.id.frg_pay_rlprice_fromwallet);
        separatorLayout = (LinearLayout) rootView.findViewById(R.id.frg_pay_spector);
        submitButton = (Button) rootView.findViewById(R.id.frg_pay_btn);
        submitButton.setTypeface(typeface);
        submitButton.setEnabled(false);
        submitButton.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a")));
        submitButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
        priceText = (TextView) rootView.findViewById(R.id.frg_pay_txtprice);
        priceText.setTypeface(typeface);
        priceValueText = (TextView) rootView.findViewById(R.id.frg_pay_txtvalprice);
        priceValueText.setTypeface(typeface);
        postPriceText = (TextView) rootView.findViewById(R.id.frg_pay_txtprice_post);
        postPriceText.setTypeface(typeface);
        postPriceValueText = (TextView) rootView.findViewById(R.id.frg_pay_txtvalprice_post);
        postPriceValueText.setTypeface(typeface);
        kolPriceText = (TextView) rootView.findViewById(R.id.frg_pay_txtprice_kol);
        kolPriceText.setTypeface(typeface);
        kolPriceValueText = (TextView) rootView.findViewById(R.id.frg_pay_txtvalprice_kol);
        kolPriceValueText.setTypeface(typeface);
        paymentTitleText = (TextView) rootView.findViewById(R.id.frg_pay_txt_peyment);
        paymentTitleText.setTypeface(typeface);
        paymentTitleText.setVisibility(View.GONE);
        paymentList = (RecyclerView) rootView.findViewById(R.id.frg_pay_lst_peyment);
        // Nested scrolling is off on both lists so they don't scroll on their own inside the
        // NestedScrollView, which scrolls the page as one.
        paymentList.setNestedScrollingEnabled(false);
        paymentList.setLayoutDirection(displayHelper.getLayoutDirection());
        paymentList.setTextDirection(displayHelper.getTextDirection());
        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        paymentList.setLayoutManager(linearLayoutManager);
        shippingLineText = (TextView) rootView.findViewById(R.id.frg_pay_txt_shline);
        shippingLineText.setTypeface(typeface);
        shippingList = (RecyclerView) rootView.findViewById(R.id.frg_pay_lst_shline);
        shippingList.setNestedScrollingEnabled(false);
        shippingList.setLayoutDirection(displayHelper.getLayoutDirection());
        shippingList.setTextDirection(displayHelper.getTextDirection());
        LinearLayoutManager shlinearlayout = new LinearLayoutManager(getActivity());
        shlinearlayout.setOrientation(LinearLayoutManager.VERTICAL);
        shippingList.setLayoutManager(shlinearlayout);
        benefitTitleText = (TextView) rootView.findViewById(R.id.benefit);
        benefitTitleText.setTypeface(typeface);
        benefitValueText = (TextView) rootView.findViewById(R.id.txt_benefit);
        benefitValueText.setTypeface(typeface);
        benefitLayout = (LinearLayout) rootView.findViewById(R.id.ln_benefit);
    }

    /**
     * For each product in the list, adds the discount it gives at the quantity of every cart item
     * with the same product id, so duplicate cart items each count, then adds the coupon amount.
     */
    final void updateBenefitTotal(List<Product> itemsRequested) {
        long benefit = 0;
        for (Product product : itemsRequested) {
            for (BuyItem variation : buyItems) {
                if (variation.getProductId() == product.getId()) {
                    int quantity = variation.getQuantity();
                    benefit += product.getDiscountForQuantity(quantity);
                }
            }
        }
        // benefit is a long, so += with the Double coupon truncates: discounts of 3000 plus a
        // coupon of 1500.75 give 4500.
        benefit += couponAmount;

        // A zero total hides the savings row; otherwise the formatted total is written to
        // benefitTitleText and the row's visibility is left as it was.
        if (benefit == 0) {
            benefitLayout.setVisibility(View.GONE);
        } else {
            benefitTitleText.setText(Product.formatPrice(benefit, context));
        }
    }

    /**
     * Gathers the product id of each item in the buyItems field and passes them to ItemLoader with
     * fetch(1); ItemsCallback gets this fragment to handle the reply.
     */
    private void requestCouponIds(List<BuyItem> buyItems) {
        List<Integer> ids = new ArrayList<>();
        for (BuyItem buy : this.buyItems) {
            ids.add(buy.getProductId());
        }
        IdListRequest request = new IdListRequest();
        request.setIds(ids);
        ItemLoader loader = new ItemLoader(context, request, new ItemsCallback(this));
        loader.fetch(1);
    }

}
