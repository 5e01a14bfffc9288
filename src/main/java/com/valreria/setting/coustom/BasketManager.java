/*
 * Keeps the shopping cart as a JSON array stored in preferences under "pref_jsonbuy". It adds a
 * product, raises or lowers a line's quantity, removes lines and clears the cart. Each change
 * parses that array into BuyItem objects, edits them, writes the whole list back, reports a count
 * to the BasketCountListener and broadcasts "basket-was-changed". addToCart runs a chain of gates
 * (call-to-price, single vendor, shop hours, purchasability, stock) before touching the cart,
 * while variable products open a bottom sheet whose per-option VariationAdapters optionsAvailable
 * checks. Products added to the cart are also saved to ProductDatabase, which incrementQuantity
 * reads back for stock limits.
 */
package com.valreria.setting.coustom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.setting.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductDatabase;
import com.valreria.setting.model2.ProductOption;
import com.valreria.setting.model2.ProductVariation;
import com.valreria.setting.prefs.PrefHelper;
import com.valreria.setting.touch.ListItemTouchListener;
import com.valreria.setting.variation.VariationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each instance is bound to one Activity and one Product, while the static helpers work on the
 * same stored cart through any Context.
 */
public class BasketManager {
    /**
     * Variations of the product shown in the current sheet. They are replaced each time
     * showVariationSheet parses them successfully.
     */
    List<ProductVariation> variations = new ArrayList<>();
    /**
     * One adapter per option row shown in the sheet. optionsAvailable compares each adapter's
     * selectedSlug with a variation's options.
     */
    List<VariationAdapter> adapters = new ArrayList<>();
    /**
     * priceView, addIconView and addButton are assigned only by showVariationSheet and stay null
     * until it runs.
     */
    TextView priceView;
    TextView addIconView;
    RelativeLayout addButton;

    Product product;
    /**
     * Reset to null each time showVariationSheet opens a new sheet.
     */
    ProductVariation selectedVariation = null;
    /**
     * Shop settings parsed from the JSON stored under "pref_jsonsetting". It supplies the
     * call-to-price value and phone number used by addToCart.
     */
    ShopSettings jsonSettings;
    LocaleHelper localeHelper;
    /**
     * Receives a count after each cart change: the number of cart lines from addToCart, and the
     * changed line's quantity from incrementQuantity and decrementQuantity.
     */
    BasketCountListener countListener;

    Typeface textTypeface;
    Typeface iconTypeface;
    Activity activity;
    PrefHelper prefs;
    /**
     * BasketCallbacks is given this manager and must implement BasketCallback, the interface
     * declared below.
     */
    BasketCallback callback = new BasketCallbacks(this);

    public BasketManager(Activity activity, Product product, BasketCountListener listener) {
        this.activity = activity;
        this.jsonSettings = new ShopSettings(new PrefHelper(activity).getString3("pref_jsonsetting", ""));
        this.product = product;
        this.prefs = new PrefHelper(activity);
        localeHelper = new LocaleHelper(activity);
        textTypeface = PrefHelper.getSelectedTypeface(activity);
        // Font Awesome typeface, so the add button's icon text renders as a glyph.
        iconTypeface = Typeface.createFromAsset(activity.getAssets(), "font/fontawesome-webfont.ttf");
        this.countListener = listener;
    }

    /**
     * Runs its checks in a fixed order. Each failing check shows an alert, hides the progress
     * indicator and returns without writing the cart. Variable products branch to the sheet, and
     * simple products go on through the stock checks and the cart update.
     */
    public void addToCart() {
        List<BuyItem> updatedBuyItems = new ArrayList<>();
        // When the configured call-to-price value equals the product's trimmed price, a simple
        // product opens the dialer with the configured number instead of being added. Variable
        // products skip this check.
        if (jsonSettings.getStringSetting("calltoprice_price", "").equals(product.getPrice().trim()) && !product.getType().trim().equals(Product.TYPE_VARIABLE)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + jsonSettings.getStringSetting("calltoprice_tell", "")));
            activity.startActivity(intent);


            return;
        }
        if (!isSameVendor(product)) {
            AlertHelper.show(activity, activity.getResources().getString(R.string.product_dokan_one_store_limit), AlertHelper.STYLE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        }

        if (new FeatureFlags(new PrefHelper(activity).getString3("json_module", "")).getShopTime()) {
            ShopTimeChecker shopTimeChecker = new ShopTimeChecker(activity);
            if (!shopTimeChecker.isOpenForProduct(product)) {
                Log.i("Place", "this is not time for shopping");
                AlertHelper.show(activity, "فروش در این زمان امکان پذیر نیست", AlertHelper.STYLE_WARNING);
                AlertHelper.ProgressHelper.hide();
                return;
            } else {
                Log.i("Place", "this is ok time for shopping");
            }
        }

        try {

            // Current cart lines. If parsing throws, the list stays the empty one created above.
            updatedBuyItems = ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "null"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (!product.getPurchaseable()) {
            AlertHelper.show(activity, activity.getResources().getString(R.string.product_purchaseable), AlertHelper.STYLE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        }

        // Product.isListed decides, from the product and the current cart lines, whether another
        // add is refused.
        if (Product.isListed(product, updatedBuyItems)) {
            AlertHelper.show(activity, activity.getResources().getString(R.string.product_sold_indi), AlertHelper.STYLE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        }

        // Variable products are added later from the sheet's button, so the cart is not written
        // here.
        if (product.getType().trim().equals(Product.TYPE_VARIABLE)) {
            showVariationSheet(updatedBuyItems, product);
            return;
        }

        // Stock stays 0 when the quantity string is blank or the literal "null". Otherwise the
        // string must parse as an int.
        int iStockQuantity = 0;
        if (!product.getStockQuantity().trim().equals(null) &&
                !product.getStockQuantity().trim().equals("") &&
                !product.getStockQuantity().trim().equals("null")) {
            iStockQuantity = Integer.parseInt(product.getStockQuantity());

        }


        // Rejects any product that is not in stock, whatever its managed-stock flag.
        if (!combineFlags(product.getInStock(), product.getManagingStock())) {
            AlertHelper.show(activity, activity.getResources().getString(R.string.product_enoughexist), AlertHelper.STYLE_ERROR);
            AlertHelper.ProgressHelper.hide();

            return;

        }
        // Used only when no existing line matches. Its starting quantity of 0 is raised to 1
        // before it is added.
        BuyItem buttItem = new BuyItem(product.getId(), 0, Double.valueOf(product.getPrice()), "0", product.getTitle());
        boolean isItemExisted = false;


        // Every line with this product id is raised by one. Being in stock is already guaranteed
        // above, so only the managed-stock flag picks the branch.
        for (BuyItem item : updatedBuyItems) {
            if (item.getProductId() == product.getId()) {
                isItemExisted = true;
                if (!product.getManagingStock() && product.getInStock()) {
                    item.setQuantity(item.getQuantity() + 1);

                    AlertHelper.show(activity, activity.getResources().getString(R.string.product_has_already_been_added), AlertHelper.STYLE_ERROR);
                    AlertHelper.ProgressHelper.hide();

                } else if (product.getManagingStock() && product.getInStock()) {
                    // Example: with stock 3 and a line quantity of 3, the limit message shows 3
                    // and the method returns before the cart is saved. With a line quantity of 2,
                    // it becomes 3 and is saved.
                    if (item.getQuantity() >= iStockQuantity) {

                        String strTestAlertP = activity.getResources().getString(R.string.product_alert_count);
                        // replaceAll takes a regex, but "#" has no special meaning in one, so each
                        // "#" is replaced literally with the stock count.
                        strTestAlertP = strTestAlertP.replaceAll("#", String.valueOf(iStockQuantity));
                        strTestAlertP = String.format("%s", strTestAlertP);
                        AlertHelper.show(activity, strTestAlertP, AlertHelper.STYLE_ERROR);
                        AlertHelper.ProgressHelper.hide();

                        return;
                    }
                    item.setQuantity(item.getQuantity() + 1);


                    AlertHelper.show(activity, activity.getResources().getString(R.string.product_has_already_been_added), AlertHelper.STYLE_ERROR);
                    AlertHelper.ProgressHelper.hide();
                }
            }

        }
        // A new line is added only when no existing line matched. Unmanaged stock accepts it at
        // once; managed stock needs a positive count.
        if (!isItemExisted) {
            ProductDatabase database = null;
            if (!product.getManagingStock() && product.getInStock()) {
                buttItem.setQuantity(buttItem.getQuantity() + 1);
                buttItem.setTitle(product.getTitle());
                updatedBuyItems.add(buttItem);

                // The full product is stored locally so incrementQuantity can later read its stock
                // fields back by id.
                database = new ProductDatabase(activity);
                database.open();
                database.saveProduct(product);
                database.close();

                AlertHelper.show(activity, activity.getResources().getString(R.string.Product_added_cart), AlertHelper.STYLE_ERROR);
                AlertHelper.ProgressHelper.hide();

            } else if (product.getManagingStock() && product.getInStock()) {
                // With managed stock and a count of 0, including a blank or "null" count, the
                // message shows 0 and nothing is stored.
                if (iStockQuantity <= 0) {

                    String strTestAlertP = activity.getResources().getString(R.string.product_alert_count);
                    strTestAlertP = strTestAlertP.replaceAll("#", String.valueOf(0));
                    strTestAlertP = String.format("%s", strTestAlertP);
                    AlertHelper.show(activity, strTestAlertP, AlertHelper.STYLE_ERROR);
                    AlertHelper.ProgressHelper.hide();

                    return;
                }

                buttItem.setQuantity(buttItem.getQuantity() + 1);
                buttItem.setTitle(product.getTitle());
                updatedBuyItems.add(buttItem);

                database = new ProductDatabase(activity);
                database.open();
                database.saveProduct(product);
                database.close();
                AlertHelper.show(activity, activity.getResources().getString(R.string.Product_added_cart), AlertHelper.STYLE_ERROR);
                AlertHelper.ProgressHelper.hide();


            }
        }


        // The whole list, including any raised quantities, is serialized back and replaces the
        // stored cart.
        JSONArray jBuyList = new JSONArray();
        for (BuyItem item : updatedBuyItems) {

            jBuyList.put(item.toJson());
        }

        prefs.putString2("pref_jsonbuy", jBuyList.toString());


        // Reports the number of distinct lines, not the total of their quantities.
        countListener.onCountChanged(updatedBuyItems.size());

        // Broadcast after the preference write, so receivers read the updated cart.
        notifyBasketChanged(activity);


    }

    /**
     * Lowers this product's stored line by one, removing the line when it would reach zero. Does
     * nothing when the product is not in the cart or the lookup fails to parse.
     */
    public void decrementQuantity() {

        BuyItem item = null;
        try {
            // findCartItem matches on product id only and returns the last such line. That line's
            // variation then selects the stored entry to change.
            item = findCartItem(product.getId(), activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (item == null)
            return;


        try {
            // Example: quantity 1 removes the line and reports 0. Quantity 4 rewrites the matching
            // line as 3 and reports 3.
            if (item.getQuantity() == 1) {
                removeCartItem(activity, item);
                // Set after removal so the listener below receives 0.
                item.setQuantity(0);

            } else {
                item.setQuantity(item.getQuantity() - 1);
                JSONArray jBuyList = new JSONArray();
                // Re-reads the stored cart so that lines for other products are written back
                // untouched.
                List<BuyItem> upBuyList = ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "null"));
                for (BuyItem upFItem : upBuyList) {
                    if (upFItem.getProductId() == item.getProductId() && upFItem.getVariation().equals(item.getVariation()))
                        upFItem.setQuantity(item.getQuantity());

                    jBuyList.put(upFItem.toJson());
                }

                prefs.putString2("pref_jsonbuy", jBuyList.toString());


            }

            List<BuyItem> updatedBuyItems = ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "null"));
            // Reports this line's quantity rather than the number of cart lines.
            countListener.onCountChanged(item.getQuantity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        notifyBasketChanged(activity);


    }

    /**
     * Raises this product's cart line by one within its stock limit. Stock data comes from the
     * copy saved in ProductDatabase by addToCart.
     */
    public void incrementQuantity() {

        BuyItem item = null;
        try {
            item = findCartItem(product.getId(), activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ProductDatabase database = new ProductDatabase(activity);
        database.open();
        // Takes the first stored product whose pid matches the cart line.
        Product produte = database.queryProducts("pid = " + item.getProductId()).get(0);
        int stockCount = 0;
        boolean stockStatus = false, manageStock = false;
        database.close();

        // A product flagged as sold individually never goes above its current quantity here.
        if (produte.getSoldIndividually()) {
            AlertHelper.show(activity, activity.getString(R.string.product_sold_indi), AlertHelper.STYLE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        }
        // For variable products the limits come from the variation whose id equals the line's
        // variation value. If none matches, stock stays 0 and both flags stay false, so the
        // quantity is left unchanged.
        if (produte.getType().equals(Product.TYPE_VARIABLE)) {
            try {
                List<ProductVariation> variations = ProductVariation.parseVariationList(activity, produte.getVariations().toString(), produte);
                ProductVariation variation = findVariation(variations, item.getVariation());
                if (variation != null) {
                    stockCount = Integer.parseInt(variation.getStockQuantity());
                    stockStatus = variation.getInStock();
                    manageStock = variation.getManagingStock();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            stockCount = Integer.parseInt(produte.getStockQuantity());
            stockStatus = produte.getInStock();
            manageStock = produte.getManagingStock();
        }


        // Out-of-stock lines keep their quantity, but the cart is still rewritten and the
        // broadcast still sent.
        if (!manageStock && stockStatus) {
            item.setQuantity(item.getQuantity() + 1);


        } else if (manageStock && stockStatus) {
            // Example: with stock 5 and quantity 5, the limit message shows 5 and the method
            // returns. Quantity 4 becomes 5.
            if (item.getQuantity() >= stockCount) {
                String strTestAlertP = activity.getResources().getString(R.string.product_alert_count);
                strTestAlertP = strTestAlertP.replaceAll("#", String.valueOf(stockCount));
                strTestAlertP = String.format("%s", strTestAlertP);
                AlertHelper.show(activity, strTestAlertP, AlertHelper.STYLE_ERROR);
                AlertHelper.ProgressHelper.hide();

                return;
            }
            item.setQuantity(item.getQuantity() + 1);
        }


        try {
            List<BuyItem> upBuyList = ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "null"));

            JSONArray jBuyList = new JSONArray();


            // Copies the new quantity onto every stored line with the same product id and
            // variation.
            for (BuyItem upFItem : upBuyList) {
                if (upFItem.getProductId() == item.getProductId() && upFItem.getVariation().equals(item.getVariation()))
                    upFItem.setQuantity(item.getQuantity());

                jBuyList.put(upFItem.toJson());
            }
            prefs.putString2("pref_jsonbuy", jBuyList.toString());

            countListener.onCountChanged(item.getQuantity());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        notifyBasketChanged(activity);


    }

    /**
     * Static so any Context can empty the cart. It stores an empty JSON array and broadcasts the
     * change.
     */
    public static void clearCart(Context context) {
        PrefHelper prefs = new PrefHelper(context);
        prefs.putString2("pref_jsonbuy", "[]");
        notifyBasketChanged(context);


    }

    /**
     * Sends an implicit broadcast with action "basket-was-changed" and no extras, so receivers
     * must re-read "pref_jsonbuy" themselves.
     */
    public static void notifyBasketChanged(Context context) {
        Intent intentBasket = new Intent("basket-was-changed");
        context.sendBroadcast(intentBasket);
    }

    /**
     * Both branches return oneFirst: false/false gives false, true/true gives true, and oneSecond
     * only selects the branch. A null argument throws NullPointerException when unboxed.
     */
    Boolean combineFlags(Boolean oneFirst, Boolean oneSecond) {
        if (!oneSecond) {

            if (!oneFirst)
                return false;
            return true;

        } else {

            if (oneFirst)
                return true;
            return false;


        }
    }

    /**
     * Returns true when each option of a variation either matches at least one adapter's selected
     * slug, compared trimmed and case-insensitively, or is an empty string. An empty array gives
     * true. Example: options "Red" and "" with one adapter selecting "red" give true, while option
     * "Blue" with no adapter selecting it gives false.
     */
    Boolean optionsAvailable(JSONArray options) {


        Boolean isAvail = false;

        try {
            for (int i = 0; i < options.length(); i++) {
                // every option needs its own match among the selected adapters
                isAvail = false;
                for (VariationAdapter vA : adapters) {
                    if (options.getJSONObject(i).getString("option").trim().toUpperCase().equals(vA.selectedSlug.trim().toUpperCase())
                            || options.getJSONObject(i).getString("option").trim().equals(""))
                        isAvail = true;

                }
                if (!isAvail)
                    return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Builds and shows the bottom sheet for a variable product, with the title, the price area,
     * the add button and one grid of choices per qualifying option.
     */
    private void showVariationSheet(List<BuyItem> updatedBuyItems, Product produte) {
        selectedVariation = null;

        List<ProductOption> productVariantOptions = produte.parseAttributes(produte.attributes);

        try {
            // If parsing throws, the field keeps the variations of the previous sheet.
            this.variations = ProductVariation.parseVariationList(activity, produte.getVariations().toString(), produte);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The color preferences hold hex digits without "#", so "#" is prepended. The defaults
        // apply when nothing is stored.
        SheetDialog mSheetDialog = new SheetDialog(activity, R.style.Material_App_BottomSheetDialog, Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));

        View sheetView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_sheet, null);

        TextView txtProduct = (TextView) sheetView.findViewById(R.id.dialog_sheet_txtproduct);
        txtProduct.setTypeface(textTypeface);
        txtProduct.setText(produte.getTitle());
        txtProduct.setLayoutDirection(localeHelper.getLayoutDirection());
        txtProduct.setTextDirection(localeHelper.getTextDirection());

        priceView = (TextView) sheetView.findViewById(R.id.dialog_sheet_txt_price);
        priceView.setTypeface(textTypeface);

        addIconView = (TextView) sheetView.findViewById(R.id.dialog_sheet_img_addbuy);
        addIconView.setTypeface(iconTypeface);

        addButton = (RelativeLayout) sheetView.findViewById(R.id.dialog_sheet_addbuy);
        RelativeLayout spectorAddButton = (RelativeLayout) sheetView.findViewById(R.id.dialog_sheet_spector_buy);
        spectorAddButton.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_ADDCARD_TEXT", "ffffff")));
        priceView.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_ADDCARD_TEXT", "ffffff")));
        addButton.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_ADDCARD_BG", "1aac1a")));
        com.rey.material.util.ViewUtil.setBackground(sheetView, new com.rey.material.drawable.ThemeDrawable(R.array.bg_window));
        LinearLayout linear1 = (LinearLayout) sheetView.findViewById(R.id.dialog_sheet_ln);
        // AddToCartClick receives this manager, the cart lines parsed in addToCart and the dialog,
        // so the add runs later from the button.
        addButton.setOnClickListener(new AddToCartClick(this,produte,updatedBuyItems,mSheetDialog));
        // Reset so that optionsAvailable consults only the adapters of this sheet's rows.
        adapters = new ArrayList<>();

        // The button stays disabled unless at least one option with getHeight() equal to 1 is
        // shown.
        addButton.setEnabled(false);
        for (final ProductOption productOption : productVariantOptions) {
            if (productOption.getHeight() == 1) {

                addButton.setEnabled(true);
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View lLayout = inflater.inflate(R.layout.view_child_sheet, null);
                TextView txtName = (TextView) lLayout.findViewById(R.id.view_child_sheet_txt);
                txtName.setTypeface(textTypeface);
                txtName.setText(productOption.getTitle());
                txtName.setTextDirection(localeHelper.getTextDirection());
                GridLayoutManager layoutManagers;
                // Each option's values are laid out in two columns.
                layoutManagers = new GridLayoutManager(activity, 2);
                RecyclerView recOptions = (RecyclerView) lLayout.findViewById(R.id.view_child_sheet_reclist);
                recOptions.setLayoutManager(layoutManagers);
                recOptions.setNestedScrollingEnabled(false);
                recOptions.setLayoutDirection(localeHelper.getLayoutDirection());
                VariationAdapter adapterVariant;
                adapterVariant = new VariationAdapter(activity, R.layout.cell_adp_variation, productOption.getOptions());
                recOptions.setAdapter(adapterVariant);
                adapters.add(adapterVariant);
                // The touch listener gets the option values and this row's adapter, and reports
                // choices through a VariationSelectListener bound to this manager.
                recOptions.addOnItemTouchListener(new ListItemTouchListener(activity, new VariationSelectListener(this), productOption.getOptions(),adapterVariant));

                linear1.addView(lLayout);


            }
        }


        mSheetDialog.setSheetView(sheetView);
        mSheetDialog.show();
    }

    /**
     * Returns the last cart line with this product id, or null when there is none. The variation
     * is ignored, so when a product has several lines only the last one is found.
     */
    public static BuyItem findCartItem(int productId, Context context) throws JSONException {
        BuyItem itemFound = null;
        PrefHelper prefs = new PrefHelper(context);
        for (BuyItem item : ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "null")))

            if (item.getProductId() == productId)
                itemFound = item;

        return itemFound;
    }

    /**
     * Deletes the stored line matching the given item's product id and trimmed variation, then
     * writes the remaining lines back.
     */
    public static void removeCartItem(Context context, BuyItem itemFound) {
        PrefHelper prefs = new PrefHelper(context);

        try {
            List<BuyItem> upBuyList = ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "null"));
            for (BuyItem upFItem : upBuyList) {
                // Swaps in the parsed object itself so that remove() below targets an element
                // actually held in upBuyList.
                if (upFItem.getProductId() == itemFound.getProductId() && upFItem.getVariation().trim().equals(itemFound.getVariation().trim()))
                    itemFound = upFItem;

            }
            upBuyList.remove(itemFound);
            JSONArray jBuyList = new JSONArray();


            for (BuyItem upFItem : upBuyList) {
                jBuyList.put(upFItem.toJson());
            }
            prefs.putString2("pref_jsonbuy", jBuyList.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * selectedSlug must be a decimal variation id. For example, "57" returns the last variation
     * whose getId() is 57, or null if there is none.
     */
    public static ProductVariation findVariation(List<ProductVariation> variations, String selectedSlug) {
        ProductVariation SelectedVariationFind = null;
        for (ProductVariation variation : variations) {
            if (variation.getId() == Integer.parseInt(selectedSlug))
                SelectedVariationFind = variation;

        }
        return SelectedVariationFind;
    }

    /**
     * Counts cart lines, not units, and returns 0 when the stored cart cannot be parsed.
     */
    public static int getCartCount(Context context) {
        int count = 0;
        PrefHelper prefs = new PrefHelper(context);
        try {
            List<BuyItem> buyItems = ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "null"));
            count = buyItems.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * The single-store rule applies only when both the getDokan() module flag and the unit-store
     * setting are on; otherwise every product passes.
     */
    private Boolean isSameVendor(Product product) {
        if (!(new FeatureFlags(prefs.getString3("json_module", "")).getDokan()))
            return true;
        Boolean allowUnitStore = new ShopSettings(activity).isBuyFromUnitStore();
        if (!allowUnitStore)
            return true;

        String vendorName = product.getStore();
        PrefHelper prefHelper = new PrefHelper(activity);
        // An empty cart records this product's vendor under "vendorNameBasket", and later products
        // must match it. Example: a first add from store A records A, and a later product from
        // store B is refused until the cart is empty again.
        if (getCartCount(activity) == 0) {
            prefHelper.putString2("vendorNameBasket", vendorName);

            return true;
        } else {
            if (prefHelper.getString3("vendorNameBasket", "").equals(vendorName))
                return true;
            return false;
        }

    }


    /**
     * Implemented by BasketCallbacks, which the callback field creates with this manager.
     */
    interface BasketCallback {
        void onVariationSelected(ProductVariation selected);

        void onRefresh();


    }

    /**
     * Supplied by the caller through the constructor.
     */
    public interface BasketCountListener {
        void onCountChanged(int count);
    }

}
