/*
 * Shows the items of a shopping basket in a RecyclerView, one row per BuyItem, and lets the user
 * change each row's quantity or remove it when a change listener is given. Each bind looks the
 * product up in ProductDatabase by product id to get its title, type, image and variation data.
 * For variable products, buildAttributesText and findOptionName turn the chosen variation into a
 * readable attribute line. Fonts, preferences, the activity and the change listener live in static
 * fields set by the constructor, so the most recently constructed adapter's values serve every
 * holder and watcher. Quantity edits flow through BasketCountWatcher, which writes the new count
 * into the BuyItem, refreshes the row total and reports to the listener.
 */
package app.basket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.font.FontUtils;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductDatabase;
import com.valreria.setting.model2.ProductOption;
import com.valreria.setting.model2.ProductVariation;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketAdapter extends RecyclerView.Adapter<BasketAdapter.BasketViewHolder> {
    static Typeface typeface;
    static Typeface iconTypeface;
    /**
     * Preferences that hold the theme colors and the JSON shop settings string; static so the
     * static view holder class can reach it.
     */
    static PrefHelper settings;
    static Activity activity;
    int layoutResId;
    List<BuyItem> items;
    /**
     * When null the rows are read-only: bind hides plus, minus and delete and disables the count
     * field, and no watcher is attached.
     */
    static BasketChangeListener changeListener;
    /**
     * Parsed from the "pref_jsonsetting" preference string; here it supplies the fallback product
     * image URL.
     */
    static ShopSettings jsonSettings;
    static LocaleHelper directionHelper;

    /**
     * Must run before any BasketViewHolder is created, because the holder constructor reads
     * typeface, iconTypeface, settings, activity and directionHelper from the static fields set
     * here.
     */
    public BasketAdapter(Activity act, int listResId, List<BuyItem> items, BasketChangeListener changeListener) {
        this.items = items;
        layoutResId = listResId;
        activity = act;
        settings = new PrefHelper(act);
        typeface = PrefHelper.getSelectedTypeface(act);
        iconTypeface = FontUtils.getFontAwesome(act);
        directionHelper = new LocaleHelper(act);
        jsonSettings = new ShopSettings(settings.getString("pref_jsonsetting", ""));
        BasketAdapter.changeListener = changeListener;
    }

    /**
     * Sends an app-wide broadcast with the action "basket-was-changed"; the intent carries no
     * extras.
     */
    final void notifyBasketChanged() {
        Intent intent = new Intent("basket-was-changed");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onBindViewHolder(final BasketViewHolder holder, int position) {
        // Tag chain used by the listeners: plus/minus -> price view -> count field -> basket item
        holder.deleteButton.setTag(items.get(position));
        holder.countEdit.setTag(items.get(position));
        holder.unitPrice.setTag(holder.countEdit);
        holder.plusButton.setTag(holder.unitPrice);
        holder.minusButton.setTag(holder.unitPrice);
        // A database is opened for each bind and closed after the single query. get(0) below needs
        // at least one product row whose pid matches the item's product id, or it throws
        // IndexOutOfBoundsException.
        final ProductDatabase db = new ProductDatabase(activity);
        db.open();
        List<Product> ls = db.queryProducts("pid = " + items.get(position).getProductId());
        Product oneItem = ls.get(0);
        db.close();
        String titleStr;
        // Only variable products carry a chosen variation, so the attribute line is shown only for
        // them. Hiding it in the other branch matters because a recycled row may have shown it
        // before.
        if (oneItem.getType().equals(Product.TYPE_VARIABLE)) {
            holder.attributeLayout.setVisibility(View.VISIBLE);
            holder.attributeText.setText(buildAttributesText(activity, oneItem, items.get(position)));
        } else {
            holder.attributeLayout.setVisibility(View.GONE);
        }
        titleStr = String.format("%s", oneItem.getTitle());
        FeatureFlags featureFlags = new FeatureFlags(MainApplication.serverHostSecondary);

        // With the Dokan flag on, the store name goes on a first line above the product title,
        // giving "store\ntitle".
        if (featureFlags.getDokan()) {
            String storeTitle = String.format("%s\n%s", oneItem.getStore(), oneItem.getTitle());
            titleStr = storeTitle;
        }
        holder.productName.setText(titleStr);
        // The unitPrice view shows the line total, price times count (e.g. 2500 × 3 = 7500), while
        // totalPrice shows the single-item price; BasketCountWatcher later rewrites unitPrice
        // using the same product.
        holder.unitPrice.setText(Product.formatPrice(items.get(position).getPrice() * items.get(position).getCount(), activity));
        holder.totalPrice.setText(Product.formatPrice(items.get(position).getPrice(), activity));
        // On a recycled holder this setText fires the BasketCountWatcher that is already attached,
        // which stores the same count again and calls onBasketChanged.
        holder.countEdit.setText(String.format("%s", items.get(position).getCount()));
        holder.productImage.setVisibility(View.VISIBLE);
        String url = Product.encodeUrl(oneItem.getFeaturedImageUrl());
        // An empty encoded image URL falls back to the "default_product_images" shop setting;
        // whichever URL is chosen is passed through encodeUrl again when handed to Glide.
        if (url.equals("")) {
            url = jsonSettings.getStringSetting("default_product_images", "");
        }
        // Glide is asked for a 100-pixel target width, which keeps the decoded thumbnail small.
        Glide.with(activity)
                .load(Product.encodeUrl(url))
                .override(100, 0)
                .into(holder.productImage);
        // In this branch no click listeners or watcher are bound, so nothing in the row can change
        // the BuyItem.
        if (changeListener == null) {
            holder.plusButton.setVisibility(View.GONE);
            holder.minusButton.setVisibility(View.GONE);
            holder.deleteLayout.setVisibility(View.GONE);
            holder.countEdit.setEnabled(false);
        } else {
            // The count watcher is added once per holder; recycled holders keep that single watcher.
            bindListeners(holder);
        }
    }

    @Override
    public BasketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        return new BasketViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Click listeners are created anew on each bind, replacing the previous ones, and each
     * receives this adapter. The count watcher, by contrast, stays tied to the holder's unitPrice
     * view, whose tag chain is refreshed on every bind, so it reaches the BuyItem of the latest
     * bind.
     */
    void bindListeners(BasketViewHolder holder) {
        if (holder.countWatcher == null) {
            BasketAdapter.BasketCountWatcher watcher = new BasketAdapter.BasketCountWatcher();
            watcher.setView(holder.unitPrice);
            holder.countEdit.addTextChangedListener(watcher);
            holder.countWatcher = watcher;
        }
        holder.plusButton.setOnClickListener(new QuantityClickListener(this));
        holder.minusButton.setOnClickListener(new QuantityEditClickListener(this));
        holder.deleteButton.setOnClickListener(new RemoveBuyClickListener(this));
    }

    /**
     * Caches the row's views and applies fonts and colors once, when the view is created. Each
     * color preference is a hex string without the leading '#', e.g. "000000"; a malformed value
     * makes Color.parseColor throw IllegalArgumentException. countWatcher stays null until
     * bindListeners attaches one.
     */
    public static class BasketViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        TextView deleteButton;
        RelativeLayout deleteLayout;
        TextView priceLabel;
        TextView unitPrice;
        RelativeLayout unitPriceLayout;
        TextView vatLabel;
        TextView totalPrice;
        RelativeLayout vatLayout;
        EditText countEdit;
        ImageView productImage;
        TextView plusButton;
        TextView minusButton;
        LinearLayout mainLayout;
        TextView attributeText;
        LinearLayout attributeLayout;
        BasketCountWatcher countWatcher;

        BasketViewHolder(View v) {
            super(v);
            productName = (TextView) v.findViewById(R.id.cell_buy_basket_txt_product);
            productName.setTypeface(typeface);
            productName.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_P_TITLE_TEXT", "000000")));
            deleteButton = (TextView) v.findViewById(R.id.cell_buy_basket_txt_del);
            deleteButton.setTypeface(typeface);
            deleteButton.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_DEL_TEXT", "f5363e")));
            deleteLayout = (RelativeLayout) v.findViewById(R.id.cell_buy_basket_rl_del);
            deleteLayout.setBackgroundColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_DEL_BG", "e7e7e7")));
            priceLabel = (TextView) v.findViewById(R.id.cell_buy_basket_txt_price);
            priceLabel.setTypeface(typeface);
            priceLabel.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_PRICEKOL_TEXT", "1aac1a")));
            unitPrice = (TextView) v.findViewById(R.id.cell_buy_basket_txt_valprice);
            unitPrice.setTypeface(typeface);
            unitPrice.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_PRICEKOL_TEXT", "1aac1a")));
            unitPriceLayout = (RelativeLayout) v.findViewById(R.id.cell_buy_basket_rl_valprice);
            unitPriceLayout.setBackgroundColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_PRICEKOL_BG", "e7e7e7")));
            vatLabel = (TextView) v.findViewById(R.id.cell_buy_basket_txt_pricevahed);
            vatLabel.setTypeface(typeface);
            vatLabel.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_PRICEVAHED_TEXT", "1aac1a")));
            totalPrice = (TextView) v.findViewById(R.id.cell_buy_basket_txt_valpricevahed);
            totalPrice.setTypeface(typeface);
            totalPrice.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_PRICEVAHED_TEXT", "1aac1a")));
            vatLayout = (RelativeLayout) v.findViewById(R.id.cell_buy_basket_rl_valpricevahed);
            vatLayout.setBackgroundColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_PRICEVAHED_BG", "e7e7e7")));
            countEdit = (EditText) v.findViewById(R.id.cell_buy_basket_txt_count);
            countEdit.setTypeface(typeface);
            countEdit.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_COUNT_TEXT", "000000")));
            productImage = (ImageView) v.findViewById(R.id.cell_buy_basket_img_product);
            plusButton = (TextView) v.findViewById(R.id.cell_buy_basket_img_arrow_point_add);
            plusButton.setTypeface(iconTypeface);
            plusButton.setText(activity.getResources().getString(R.string.material_pluse));
            plusButton.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_COUNT_TEXT", "000000")));
            minusButton = (TextView) v.findViewById(R.id.cell_buy_basket_img_arrow_point_sub);
            minusButton.setTypeface(iconTypeface);
            minusButton.setText(activity.getResources().getString(R.string.material_minus));
            minusButton.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_COUNT_TEXT", "000000")));
            mainLayout = (LinearLayout) v.findViewById(R.id.cell_buy_basket_lnmain);
            // "#ffffff" parses to 0xFFFFFFFF, so the first color becomes 0xFFFFFFF5, a slightly
            // less blue shade; when the blue channel is below 10 the subtraction borrows from
            // green.
            mainLayout.setBackgroundDrawable(ButtonBackgrounds.createBackground(1, 1, Color.parseColor("#" + settings.getString("COLOR_BASKET_LIST_BG", "ffffff")) - 10, Color.parseColor("#" + settings.getString("COLOR_BASKET_LIST_BG", "ffffff"))));
            attributeText = (TextView) v.findViewById(R.id.cell_buy_basket_txt_attribute);
            attributeText.setTypeface(typeface);
            attributeText.setTextColor(Color.parseColor("#" + settings.getString("COLOR_BASKET_P_TITLE_TEXT", "000000")));
            attributeText.setTextDirection(directionHelper.getTextDirection());
            attributeLayout = (LinearLayout) v.findViewById(R.id.cell_buy_basket_ln_attribute);
        }
    }

    /**
     * Called after each quantity edit through BasketCountWatcher; whether one was passed also
     * decides if rows are editable.
     */
    public interface BasketChangeListener {
        public void onBasketChanged();

    }

    /**
     * Returns "name : option" pairs joined by " , " for the variation chosen in the BuyItem, or ""
     * when no variation matches. The option value is parsed as an int and compared with each
     * variation id, and the last match wins; a non-numeric value throws NumberFormatException,
     * which is not caught here. For example, attributes color=red and size=l whose options are
     * named Red and L give "color : Red , size : L". On JSONException it logs and returns whatever
     * was built so far.
     */
    public static String buildAttributesText(Context context, Product currentProduct, BuyItem buyItem) {
        ProductVariation resultPv = null;
        JSONArray variationJsonArray = null;
        String attributeString = "";
        try {
            variationJsonArray = currentProduct.getVariations();
            List<ProductVariation> productVariations = ProductVariation.parseVariationList(context, variationJsonArray.toString(), currentProduct);
            for (ProductVariation pv :
                    productVariations) {
                if (pv.getId() == Integer.parseInt(buyItem.getOptionValue())) {
                    resultPv = pv;
                }
            }
            if (resultPv == null) return "";
            JSONArray attributeArray = resultPv.getAttributes();
            for (int y = 0; y < attributeArray.length(); y++) {
                String attrName = attributeArray.getJSONObject(y).getString("name");
                // The product's attribute list is reparsed for each variation attribute.
                // findOptionName searches all of that list, not only the attribute named here, so
                // equal slugs in different attributes resolve to the last one found.
                List<ProductOption> productAttributeList = currentProduct.parseAttributes(currentProduct.attributes);
                String attrOption = attributeArray.getJSONObject(y).getString("option");
                String attrOptionName = findOptionName(productAttributeList, attrOption);
                attributeString += attrName + " : " + attrOptionName + " , ";
            }
            // Drops the trailing " , " separator, 3 characters, left after the last pair.
            if (attributeString.length() > 0) {
                attributeString = attributeString.substring(0, attributeString.length() - 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attributeString;
    }

    /**
     * Each option string is a JSON object with "slug" and "name". Returns the name of the last
     * option whose slug equals attrOption, or "" when none does; options that fail to parse are
     * logged and skipped.
     */
    public static String findOptionName(List<ProductOption> productAttributeList, String attrOption) {
        String oName = "";
        for (ProductOption productOption : productAttributeList) {
            List<String> options = productOption.getOptions();
            for (String option : options) {
                try {
                    JSONObject jo = new JSONObject(option);
                    if (jo.getString("slug").equals(attrOption)) {
                        oName = jo.getString("name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return oName;
    }

    /**
     * Watches one row's count field. It is attached once per holder and keeps that holder's
     * unitPrice view. afterTextChanged walks the tag chain from that view to the EditText and then
     * to the BuyItem set by the latest bind.
     */
    public static class BasketCountWatcher implements TextWatcher {
        private Object view = null;

        private BasketCountWatcher() {
        }

        public void setView(Object view) {
            this.view = view;
        }

        public Object getView() {
            return this.view;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String item = s.toString();
            TextView view = (TextView) this.getView();
            EditText edit = (EditText) view.getTag();
            BuyItem buy = (BuyItem) edit.getTag();
            // Any integer is stored as is, including 0 or negative values. Empty or non-numeric
            // text, such as a cleared field, sets the count to 1, while the field still shows what
            // was typed.
            try {
                Integer value = Integer.parseInt(item);
                buy.setCount(value);
            } catch (Exception e) {
                buy.setCount(1);
            }
            // Keeps the cursor at the end of the text after each edit.
            int length = edit.getText().length();
            edit.setSelection(length);
            // Recomputes the row total from the updated count; price 1200 with the text "4" shows
            // formatPrice(4800).
            view.setText(Product.formatPrice(buy.getPrice() * buy.getCount(), activity));
            // Uses the static listener; the watcher is attached only when that listener was
            // non-null at bind time.
            changeListener.onBasketChanged();
        }
    }
}
