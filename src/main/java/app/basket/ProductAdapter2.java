/*
 * Binds products into RecyclerView cells, each with a price, a basket button that depends on
 * availability, an optional discount triangle, an image, and a plus/minus counter for products
 * already in the basket. Colours, texts and flags are loaded once in loadSettings from PrefHelper
 * values and the shop settings JSON, and the non-static ProductViewHolder reads those fields when
 * it is created. Basket contents are not held in memory: each bind parses the JSON stored under
 * "pref_jsonbuy" to find the product's quantity, and refreshBasket simply rebinds every cell.
 * Clicks go to listener objects built with this adapter and the position, and listener defaults to
 * a ProductActionHandler over this adapter.
 */
package app.basket;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.shapeofview.shapes.TriangleView;
import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductViewHolder> {
    /**
     * Static, so every instance shares it. Only the constructor that takes a badge assigns it, and
     * updateBasketBadge needs it to be set.
     */
    public static CircularTextView basketBadge;
    private List<Product> products;
    private int layoutId;
    Activity activity;
    private Typeface typeface;
    private Typeface iconTypeface;
    private PrefHelper prefs;
    private Boolean fullWidth=false;
    private Drawable countedBackground;
    private Drawable defaultBackground;
    private Drawable cellBackground;
    private LocaleHelper directionHelper;
    private int plusButtonBackground;
    private int plusButtonTextColor;
    private int titleColor;
    private String priceColor;
    private String offPriceColor;
    private String unavailableColor;
    private int basketButtonColor;
    private int basketButtonTextColor;
    private int dividerColor;
    private ShopSettings jsonSettings;
    private int variables;
    private String outOfStockText,unavailableText,contactText,callToPrice;
    /**
     * Callbacks for a cell's actions, each given the product. The basket and counter callbacks
     * also receive this adapter and the position, and the counter ones also receive the TextView
     * that displays the count.
     */
    public static interface ProductCellListener{
        void onProductClick(Product product);
        void onBasketClick(Product product,ProductAdapter2 adapter,int position);
        void onIncreaseClick(Product product,TextView txtCount,ProductAdapter2 adapter,int position);
        void onDecreaseClick(Product product,TextView txtCount,ProductAdapter2 adapter,int position);
    }
    public ProductCellListener listener=new ProductActionHandler(this);
    /**
     * Counts the entries in the stored basket JSON, not their quantities: two entries with
     * quantities 3 and 1 show "2". If parsing fails, the list stays empty and the badge is hidden.
     */
    public void updateBasketBadge(){
        List<BuyItem> buyItems=new ArrayList<BuyItem>();
        try {
            buyItems = ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy", "null"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(buyItems.size()==0){
            basketBadge.setVisibility(View.INVISIBLE);
        }else {
            basketBadge.setVisibility(View.VISIBLE);
            basketBadge.setText(String.format("%d",buyItems.size()));
        }
    }
    /**
     * Rebinds every cell so the basket counts and buttons show the stored basket again.
     */
    public void refreshBasket(){
        notifyDataSetChanged();
    }
    /**
     * Does not assign basketBadge, so the static badge keeps whatever an earlier adapter set.
     */
    public ProductAdapter2(Activity activity, int layoutId, List<Product> products,Boolean fullWidth){
        this.products = products;
        this.activity = activity;
        this.layoutId=layoutId;
        this.fullWidth=fullWidth;
        loadSettings();
    }

    public ProductAdapter2(Activity activity, int layoutId, List<Product> products,Boolean fullWidth,CircularTextView basketBadge){
        this.products = products;
        this.activity = activity;
        this.layoutId=layoutId;
        this.fullWidth=fullWidth;
        loadSettings();
        this.basketBadge=basketBadge;
    }

    /**
     * Must run before any ProductViewHolder is created, because the holder constructor reads the
     * typefaces, colours, direction helper and backgrounds set here. prefs is created before the
     * settings JSON is read because that JSON comes from a stored preference. Stored colours are
     * hex without a leading '#', which is prepended here. Color.parseColor throws
     * IllegalArgumentException on a malformed value, which aborts construction.
     */
    private void loadSettings(){
        this.typeface= PrefHelper.getSelectedTypeface(activity);
        this.iconTypeface=Typeface.createFromAsset(activity.getAssets(),"font/fontawesome-webfont.ttf");

        prefs=new PrefHelper(activity);
        directionHelper=new LocaleHelper(activity);
        jsonSettings=new ShopSettings(prefs.getString3("pref_jsonsetting",""));
        // These two fields are declared further down, beside onBindViewHolder. discountLabels must
        // be "1" for discount triangles to appear.
        discountLabels=jsonSettings.getStringSetting("discount_label_list","1");
        quickDisplayProduct=jsonSettings.getStringSetting("quick_display_product","1");
        titleColor = Color.parseColor("#"+ prefs.getString3("COLOR_PRODUCTCELL_TITLE_TEXT","000000"));

        this.countedBackground= ButtonBackgrounds.create(2,2,jsonSettings.getColorSetting("BG_BTN_INCREASE_CELL","f5363e"),
                Color.parseColor("#"+ prefs.getString3("COLOR_PRODUCTCELL_BG","ffffff")));
        // Subtracting 10 from the packed ARGB int lowers only the low byte: white 0xFFFFFFFF
        // becomes 0xFFFFFFF5, so the blue channel drops by 10.
        this.defaultBackground=ButtonBackgrounds.create(2,1, Color.parseColor("#"+ prefs.getString3("COLOR_PRODUCTCELL_BG","ffffff"))-10,Color.parseColor("#"+ prefs.getString3("COLOR_PRODUCTCELL_BG","ffffff")));
        this.cellBackground=ButtonBackgrounds.create(2,1, Color.parseColor("#"+ prefs.getString3("COLOR_PRODUCTCELL_BG","ffffff"))-10,Color.parseColor("#"+ prefs.getString3("COLOR_PRODUCTCELL_BG","ffffff")));

        // The divider colour is the opacity prefix followed by the configured hex colour
        String dividerColorText=activity.getResources().getString(R.string.opacity_cell_product_divider)+prefs.getString3("COLOR_LIST_PRICE_DEVIDER_BG","cfcdcd");
        this.dividerColor=Color.parseColor(dividerColorText);
        priceColor= "#"+prefs.getString3("COLOR_PRODUCTCELL_PRICE_TEXT","1aac1a");
        offPriceColor="#"+prefs.getString3("COLOR_PRODUCTCELL_OFFPRICE_TEXT","ff0000");
        unavailableColor="#"+prefs.getString3("UNAVAILABLE_PRODUCT_COLOR","000000");
        callToPrice=jsonSettings.getStringSetting("calltoprice_price","");
        plusButtonTextColor= jsonSettings.getColorSetting("TXT_INCREASE_CELL","ffffff");
        plusButtonBackground= jsonSettings.getColorSetting("BG_BTN_INCREASE_CELL","f5363e");
        basketButtonColor=jsonSettings.getColorSetting("BG_BTN_BASKET_CELL","1aac1a");
        basketButtonTextColor=jsonSettings.getColorSetting("TXT_BTN_BASKET_CELL","ffffff");

        // Fallback texts and a fallback variables count of 5, kept when the price-view JSON lacks
        // a key. contactText has no JSON override.
        this.outOfStockText="ناموجود";
        this.unavailableText="غیر قابل فروش";
        this.contactText="تماس بگیرید";
        this.variables=5;
        JSONObject first = jsonSettings.priceView;
        // org.json getString and getInt throw on a missing key, which skips the remaining reads.
        // For example, if "unavailable" is absent, outOfStockText is already updated but
        // unavailableText and variables keep their fallbacks.
        try{
            outOfStockText=first.getString("out_off_stock");
            unavailableText=first.getString("unavailable");
            variables= first.getInt("variables");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
    /**
     * Parses the stored basket on every call, so each bind reads the preference again. Returns the
     * quantity of the last entry with a matching product id, or 0 when there is none or the JSON
     * fails to parse. For entries (7, qty 2) and (7, qty 3), id 7 gives 3.
     */
    private int getBasketCount(int productId){
        int count=0;
        try {
            List<BuyItem> items =ApiResponseParser.parseVariations(prefs.getString3("pref_jsonbuy","null"));
            for (BuyItem i:items){
                if(i.getProductId()==productId){
                    count =i.getQuantity();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }
    String discountLabels,quickDisplayProduct;
    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.product=products.get(position);
        holder.storeText.setText(products.get(position).getStore());
        holder.nameText.setText(products.get(position).getTitle());
        products.get(position).applyPriceStyle(activity,holder.priceText,priceColor,offPriceColor,unavailableColor,outOfStockText,unavailableText,contactText,callToPrice,variables);
        // Hidden first so a recycled holder does not keep a triangle from its previous product. It
        // is shown again below only for available sale items when discountLabels is "1".
        holder.discountShape.setVisibility(View.GONE);
        // The availability code sets the basket button's opacity and text. Codes 0 and 2 draw it
        // fully opaque, while 1 and -1 draw it at alpha 128, about half. Only code 0 can show the
        // discount triangle.
        switch (products.get(position).getAvailabilityCode(callToPrice)){
            case 0:
                holder.addToBasketButton.getBackground().setAlpha(255);
                holder.addToBasketButton.setText(activity.getResources().getString(R.string.product_add_basket));
                if(products.get(position).isOnSale()){
                    if(discountLabels.equals("1")) {
                        holder.discountText.setText(products.get(position).getDiscountPercentage() + "\n" + activity.getResources().getString(R.string.discount));
                        holder.discountShape.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                holder.addToBasketButton.getBackground().setAlpha(128);
                holder.addToBasketButton.setText(activity.getResources().getString(R.string.product_notexist));
                break;
            case 2:
                holder.addToBasketButton.getBackground().setAlpha(255);
                holder.addToBasketButton.setText(activity.getResources().getString(R.string.product_btn_call));
                break;
            case -1:
                holder.addToBasketButton.getBackground().setAlpha(128);
                holder.addToBasketButton.setText(activity.getResources().getString(R.string.product_catalog));
                break;
        }
        int count = getBasketCount(products.get(position).getId());
        // Variable products always keep the add-to-basket button, even when the basket holds them.
        // A simple product with count 2 instead shows the counter reading "2" on the counted
        // background.
        if (count > 0 && !products.get(position).getType().trim().equals(Product.TYPE_VARIABLE)) {
            holder.addToBasketButton.setVisibility(View.GONE);
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.countText.setText(String.valueOf(count));
            holder.mainLayout.setBackgroundDrawable(countedBackground);
        } else {
            holder.addToBasketButton.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.GONE);
            holder.mainLayout.setBackgroundDrawable(defaultBackground);
        }
        if(products.get(position).getAvailabilityCode(callToPrice)==0 && products.get(position).isOnSale()){
            if(discountLabels.equals("1")) {
                holder.discountText.setText(products.get(position).getDiscountPercentage() + "\n" + activity.getResources().getString(R.string.discount));
                holder.discountShape.setVisibility(View.VISIBLE);
            }

        }
        holder.imageView.setVisibility(View.VISIBLE);
        // An empty encoded URL falls back to the shop's default product image setting, which may
        // itself be empty.
        String sourceImageUrl=Product.encodeUrl(products.get(position).getFeaturedImageUrl());
        if(sourceImageUrl.equals("")){
            String defaultImage=jsonSettings.getStringSetting("default_product_images","");
            sourceImageUrl=defaultImage;

        }
        // Glide.with(activity) ties the request to the activity's lifecycle, and into() on a
        // recycled view replaces any earlier request for that view.
        com.bumptech.glide.RequestBuilder glideBuilder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity).load(Product.encodeUrl(sourceImageUrl)).override(100,0);
        glideBuilder.into(holder.imageView);
        // The counter view carries the product, and the plus and minus buttons carry the counter,
        // so a click listener can go from a button to the counter text and from there to the
        // product.
        holder.countText.setTag(products.get(position));
        holder.plusButton.setTag(holder.countText);
        holder.minusButton.setTag(holder.countText);
        holder.addToBasketButton.setTag(products.get(position));
        holder.mainLayout.setTag(products.get(position));

        // Each listener captures the bound position. A new one is attached on every bind so a
        // recycled row never acts on its previous position.
        holder.plusButton.setOnClickListener(new IncreaseClickListener(this,position));

        holder.minusButton.setOnClickListener(new DecreaseClickListener(this,position));

        holder.addToBasketButton.setOnClickListener(new AddToBasketClickListener(this,position));

        holder.mainLayout.setOnClickListener(new ProductCellClickListener(this));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        ProductViewHolder productViewHolder=new ProductViewHolder(view);


        // Width -1 is ViewGroup.LayoutParams.MATCH_PARENT, so full-width cells fill the parent's
        // width.
        if(fullWidth){
            ViewGroup.LayoutParams p=productViewHolder.mainLayout.getLayoutParams();
            p.width=-1;
            productViewHolder.mainLayout.setLayoutParams(p);
        }
        return productViewHolder;
    }

    /**
     * Non-static so its constructor can read the adapter's typefaces, colours and backgrounds.
     * These are applied once per created holder rather than on every bind.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public Object product;
        TextView nameText;
        TextView priceText;
        RelativeLayout mainLayout;
        Button addToBasketButton;
        RelativeLayout countLayout;
        TextView plusButton;
        TextView minusButton;
        TextView countText;
        TextView discountText;
        TextView storeText;
        LinearLayout separator;
        ImageView imageView;
        TriangleView discountShape;
        public final View itemView;
        ProductViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            nameText = (TextView) itemView.findViewById(R.id.cell_list_product_txt_name);
            storeText= (TextView) itemView.findViewById(R.id.cell_list_product_txt_store);
            mainLayout=(RelativeLayout)itemView.findViewById(R.id.cell_list_product_rlmain);
            countLayout =(RelativeLayout)itemView.findViewById(R.id.cell_list_product_rl_addplus);
            addToBasketButton =(Button)itemView.findViewById(R.id.cell_list_product_btn_addbasket);
            plusButton =(TextView)itemView.findViewById(R.id.cell_list_product_btn_plus);
            minusButton =(TextView)itemView.findViewById(R.id.cell_list_product_btn_mines);
            countText =(TextView)itemView.findViewById(R.id.cell_list_product_txtcount);
            separator =(LinearLayout) itemView.findViewById(R.id.spector);
            imageView = (ImageView) itemView.findViewById(R.id.cell_list_product_img_product);
            priceText = (TextView) itemView.findViewById(R.id.cell_list_product_txt_price);
            discountText =(TextView)itemView.findViewById(R.id.txt_discount);
            discountShape = (TriangleView) itemView.findViewById(R.id.shape_discount);
            discountText.setTypeface(typeface);
            nameText.setTypeface(typeface);
            // The direction comes from the LocaleHelper built in loadSettings.
            nameText.setTextDirection(directionHelper.getTextDirection());
            priceText.setTypeface(typeface);
            priceText.setTextDirection(directionHelper.getTextDirection());
            storeText.setTypeface(typeface);
            storeText.setTextDirection(directionHelper.getTextDirection());
            // The store line is shown only when the FeatureFlags built from
            // MainApplication.serverHostSecondary report getDokan() as true.
            FeatureFlags flags=new FeatureFlags(MainApplication.serverHostSecondary);
            if(flags.getDokan()){
                storeText.setVisibility(View.VISIBLE);
            }else {
                storeText.setVisibility(View.GONE);
            }
            mainLayout=(RelativeLayout)itemView.findViewById(R.id.cell_list_product_rlmain);
            countLayout =(RelativeLayout)itemView.findViewById(R.id.cell_list_product_rl_addplus);
            addToBasketButton =(Button)itemView.findViewById(R.id.cell_list_product_btn_addbasket);
            addToBasketButton.setTypeface(typeface);
            addToBasketButton.setBackgroundColor(basketButtonColor);
            addToBasketButton.setTextColor(basketButtonTextColor);

            // Plus and minus use the icon typeface loaded from the asset font, so their resource
            // strings are drawn as glyphs of that font.
            plusButton.setTypeface(iconTypeface);
            plusButton.setTextColor(plusButtonTextColor);
            plusButton.setBackgroundColor(plusButtonBackground);
            plusButton.setText(activity.getResources().getString(R.string.material_pluse));

            minusButton.setTypeface(iconTypeface);
            minusButton.setTextColor(plusButtonTextColor);
            minusButton.setBackgroundColor(plusButtonBackground);
            minusButton.setText(activity.getResources().getString(R.string.material_minus));

            countText.setTypeface(typeface);
            countText.setTextColor(plusButtonTextColor);
            countText.setBackgroundColor(plusButtonBackground);
            nameText.setTextColor(titleColor);
            storeText.setTextColor(titleColor);
            // Every new holder starts on cellBackground. onBindViewHolder then swaps in
            // countedBackground or defaultBackground for the bound product.
            mainLayout.setBackgroundDrawable(cellBackground);
            separator.setBackgroundColor(dividerColor);
        }
    }

}
