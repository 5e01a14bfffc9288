/*
 * Shows the stored basket as a read-only invoice: a list of items, a subtotal, a coupon discount
 * and a total. onCreateView inflates the layout, builds a locale-adjusted context, and calls
 * initViews, bindListeners, loadBasket and applyTheme in that order. The later steps rely on view
 * fields and settings set up in initViews. All data and colours are read from preferences through
 * PrefHelper, and colours are stored as hex strings without the leading '#'. The order button
 * hands off to SubmitClickListener.
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.basket.BasketAdapter;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.callback.OptionSelectListener;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BasketFragment extends Fragment  {
    OptionSelectListener listener;


    /**
     * The listener comes in through the constructor rather than arguments, which is why the
     * ValidFragment lint check is suppressed. A system re-creation of this fragment would not
     * restore it.
     */
    public BasketFragment(OptionSelectListener listener) {
        this.listener = listener;

    }



    RecyclerView basketList;
    TextView priceText;
    TextView discountLabel;
    TextView discountValue;
    TextView totalValue;
    TextView valuePriceText;
    TextView totalPriceLabel;
    Button submitButton;

    LinearLayout buttonBar;
    Typeface typeface;
    LocaleHelper dialogHelper;
    Context context;
    PrefHelper settings;
    View rootView;
    /**
     * Starts empty so the field is never null before loadBasket replaces it with the parsed list.
     */
    List<BuyItem> basketItems =new ArrayList<BuyItem>();;
    BasketAdapter basketAdapter;
    /**
     * Also creates settings, which loadBasket and applyTheme read, so it must run first.
     */
    private void initViews(){
        settings = new PrefHelper(getActivity());
        typeface = PrefHelper.getSelectedTypeface(context);

        valuePriceText = (TextView)rootView. findViewById(R.id.frg_factor_txt_valprice);
        valuePriceText.setTypeface(typeface);

        priceText = (TextView)rootView. findViewById(R.id.frg_factor_txt_price);
        priceText.setTypeface(typeface);

        discountLabel = (TextView)rootView. findViewById(R.id.frg_factor_txt_takhfif);
        discountLabel.setTypeface(typeface);

        discountValue = (TextView)rootView. findViewById(R.id.frg_factor_txt_valtakhfif);
        discountValue.setTypeface(typeface);

        totalValue = (TextView)rootView. findViewById(R.id.frg_factor_txt_valpricekol);
        totalValue.setTypeface(typeface);

        totalPriceLabel = (TextView)rootView. findViewById(R.id.frg_factor_txt_pricekol);
        totalPriceLabel.setTypeface(typeface);

        submitButton = (Button)rootView. findViewById(R.id.frg_factor_btn);
        submitButton.setTypeface(typeface);

        buttonBar = (LinearLayout)rootView.findViewById(R.id.bar2);


        // '#' is prepended to the stored hex. A stored value that is not valid hex makes
        // Color.parseColor throw IllegalArgumentException.
        submitButton.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a")));
        submitButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
        basketList = (RecyclerView) rootView.findViewById(R.id.frg_factor_lstview);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        basketList.setLayoutManager(mLayoutManager);

    }
    private void bindListeners(){
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }
    /**
     * Subtotal is the sum of price × quantity. The total is that sum minus the coupon amount.
     * Example: items at 100×2 and 50×1 give 250, and a coupon of 30 makes the total 220.
     */
    private void loadBasket() throws JSONException {
        Double totalPrice=0.0;
        Double coupon=0.0;

        // If the stored coupon JSON cannot be parsed or has no "amount", the exception is logged
        // and the discount stays 0.
        try {
            JSONObject coupons=new JSONObject(settings.getString3("pref_jsoncoupon",""));
            coupon=coupons.getDouble("amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        discountValue.setText(Product.formatPrice(coupon,this.context));
        // Replaces the initial empty list. The adapter built below receives this new list.
        basketItems = ApiResponseParser.parseVariations( settings.getString3( "pref_jsonbuy","null" ));
        for (BuyItem basketItem: basketItems) {
            totalPrice+=  basketItem.getPrice()*basketItem.getQuantity();
        }
        valuePriceText.setText(Product.formatPrice(totalPrice,this.context));
        // Nothing clamps this value, so a coupon larger than the subtotal shows a negative total.
        totalValue.setText(Product.formatPrice(totalPrice-coupon,this.context));
        basketAdapter = new BasketAdapter(getActivity(),R.layout.cell_buy_basket, basketItems,null);
        basketList.setAdapter(basketAdapter);
    }

    /**
     * Every text label shares the COLOR_BASKET_TOTAL_TEXT colour. The submit button colours set in
     * initViews are applied again here with the same keys and defaults.
     */
    private void applyTheme() {
        priceText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        valuePriceText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        totalPriceLabel.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        totalValue.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        discountLabel.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        discountValue.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_TEXT", "1aac1a")));
        buttonBar.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_BASKET_TOTAL_BG", "ffffff")));
        submitButton.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a")));
        submitButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hides any keyboard left open from the previous screen. getView() is non-null here
        // because onCreateView has already returned the root view.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

     imm.hideSoftInputFromWindow(this.getView().getWindowToken(),0);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dialogHelper = new LocaleHelper(getActivity());
        // This context carries the chosen locale. It is used for price formatting and the layout
        // manager.
        context = dialogHelper.applyLocale();

        rootView = inflater.inflate(R.layout.frg_buy, container, false);

        initViews();
        bindListeners();
        // A JSONException from loadBasket is only logged, and the theme is still applied to
        // whatever was filled in.
        try {
            loadBasket();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        applyTheme();

    return rootView;
    }

}
