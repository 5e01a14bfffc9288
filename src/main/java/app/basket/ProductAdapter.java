/*
 * Binds a list of Product objects into RecyclerView cells that show a title, a store, a styled
 * price, an image and a discount badge. The constructors call initSettings once to read shop
 * settings, colors, typeface and price texts. Every view holder created afterwards copies these
 * into its views, so initSettings must finish before the first holder is built. onBindViewHolder
 * fills in the data for each position and stores the Product as the root layout's tag. The shared
 * click listener reads that tag back and either opens a quick dialog or navigates to the product
 * screen.
 */
package app.basket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.navigation.Navigator;
import com.bumptech.glide.Glide;
import com.github.florent37.shapeofview.shapes.TriangleView;
import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.R;
import com.mivanix.custom.QuickProductDialog;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

	public static int LAYOUT_STYLE_1 = 1;
	public static int LAYOUT_STYLE_2 = 2;
	public static int LAYOUT_STYLE_3 = 3;

	private int layoutResId;
	private List<Product> products;
	Context context;
	String discountLabelList;
	PrefHelper prefs;
	ShopSettings settings;
	private Typeface typeface;
	private LocaleHelper directionHelper;
	private int titleColor, dividerColor;
	private Drawable cellBackground;
	private String priceColor, offPriceColor, unavailableColor;
	private String outOfStockText, unavailableText, contactPriceText, callToPricePrice;
	private int variableCount;
	private Boolean fullWidth = false;

	public class ProductViewHolder extends RecyclerView.ViewHolder {
		TextView nameText, storeText, priceText,discountText;
		RelativeLayout rootLayout;
		LinearLayout dividerView;
		ImageView productImage;
		TriangleView discountShape;

		/**
		 * Runs once per inflated cell and applies the styling that does not depend on position, so
		 * binding only has to set data.
		 */
		ProductViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.cell_list_product_txt_name);
			storeText = (TextView) itemView.findViewById(R.id.cell_list_product_txt_store);
			priceText = (TextView) itemView.findViewById(R.id.cell_list_product_txt_price);
			rootLayout = (RelativeLayout) itemView.findViewById(R.id.cell_list_product_rlmain);
			dividerView = (LinearLayout) itemView.findViewById(R.id.spector);
			productImage = (ImageView) itemView.findViewById(R.id.cell_list_product_img_product);

			// تنظیم ظاهر و رنگ
			priceText.setTypeface(typeface);
			storeText.setTypeface(typeface);
			nameText.setTypeface(typeface);
			nameText.setTextDirection(directionHelper.getTextDirection());
			priceText.setTextDirection(directionHelper.getTextDirection());
			storeText.setTextDirection(directionHelper.getTextDirection());
			nameText.setTextColor(titleColor);
			storeText.setTextColor(titleColor);
			dividerView.setBackgroundColor(dividerColor);
			rootLayout.setBackgroundDrawable(cellBackground);

			discountText = (TextView) itemView.findViewById(R.id.txt_discount);
			discountShape = (TriangleView) itemView.findViewById(R.id.shape_discount);
			discountText.setTypeface(typeface);
			// The store line is shown only when the getDokan flag is on; the flag is read from the
			// secondary server host each time a holder is built.
			if (new FeatureFlags(MainApplication.serverHostSecondary).getDokan())
				storeText.setVisibility(View.VISIBLE);
			else
				storeText.setVisibility(View.GONE);

			// مدیریت رخداد کلیک
			rootLayout.setOnClickListener(onItemClickListener);
		}
	}

	public ProductAdapter(Context context, int layoutResId, List<Product> products) {
		this.products = products;
		this.context = context;
		this.layoutResId = layoutResId;
		initSettings();
	}

	/**
	 * With fullWidth set, onCreateViewHolder stretches each cell's root to the parent width.
	 */
	public ProductAdapter(Context context, int layoutResId, List<Product> products, Boolean fullWidth) {
		this.products = products;
		this.context = context;
		this.layoutResId = layoutResId;
		this.fullWidth = fullWidth;
		initSettings();
	}

	private void initSettings() {
		// جهت تهیه تنظیمات لازم در نمایش آیتم سلول
		prefs = new PrefHelper(context);

		// تهیه تایپ فیس
		typeface = PrefHelper.getSelectedTypeface(context);

		// تهیه تنظیم نمایش جهت راست به چپ یا چپ به راست جهت متن
		directionHelper = new LocaleHelper(context);
		// The locale is applied to the resources; context stays the Activity the dialog and
		// navigation below need.
		directionHelper.applyLocale();

		// تهیه تنظیمات فروشگاه
		settings = new ShopSettings(prefs.getString3("pref_jsonsetting", ""));

		// Both flags stay strings: "1" turns on the discount badge, and for quickDisplayEnabled it
		// opens the dialog on click.
		discountLabelList = settings.getStringSetting("discount_label_list", "1");
		quickDisplayEnabled = settings.getStringSetting("quick_display_product", "1");

		// تهیه رنگ ها
		titleColor = Color.parseColor("#" + prefs.getString3("COLOR_PRODUCTCELL_TITLE_TEXT", "000000"));
		// The first color is the background int minus 10. For the default ffffff this gives
		// 0xFFFFFFFF - 10 = 0xFFFFFFF5, so the two colors differ slightly; a stored value whose
		// blue byte is below 10 borrows from the green channel.
		cellBackground = ButtonBackgrounds.createDrawable(
				2,
				1,
				Color.parseColor("#" + prefs.getString3("COLOR_PRODUCTCELL_BG", "ffffff")) - 10,
				Color.parseColor("#" + prefs.getString3("COLOR_PRODUCTCELL_BG", "ffffff"))
		);
		// No "#" is added here, so the resource string must supply it, and any alpha digits, for
		// parseColor to accept the result.
		dividerColor = Color.parseColor(context.getResources().getString(R.string.opacity_cell_product_divider) + prefs.getString3("COLOR_LIST_PRICE_DEVIDER_BG", "cfcdcd"));
		priceColor = "#" + prefs.getString3("COLOR_PRODUCTCELL_PRICE_TEXT", "1aac1a");
		offPriceColor = "#" + prefs.getString3("COLOR_PRODUCTCELL_OFFPRICE_TEXT", "ff0000");
		unavailableColor = "#" + prefs.getString3("UNAVAILABLE_PRODUCT_COLOR", "000000");

		// تهیه مقادیر نماد های قیمت
		callToPricePrice = settings.getStringSetting("calltoprice_price", "");
		// set default values
		outOfStockText = "ناموجود";
		unavailableText = "غیر قابل فروش";
		contactPriceText = " تماس بگیرید";
		// These defaults remain for any key the settings JSON lacks; contactPriceText is never
		// overridden.
		variableCount = 5;
		// override values if presented by settings
		JSONObject jsonObject = settings.priceView;
		// getString and getInt throw on the first missing key, so the keys after it keep their
		// defaults: if "unavailable" is absent, outOfStockText is overridden but unavailableText
		// and variableCount are not.
		try {
			outOfStockText = jsonObject.getString("out_off_stock");
			unavailableText = jsonObject.getString("unavailable");
			variableCount = jsonObject.getInt("variables");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBindViewHolder(ProductAdapter.ProductViewHolder holder, int position) {
		holder.nameText.setText(products.get(position).getTitle());
		holder.storeText.setText(products.get(position).getStore());
		// The Product decides the price text, its color and the out-of-stock, unavailable or
		// contact wording from the values prepared in initSettings.
		products.get(position).applyPriceStyle(
				context,
				holder.priceText,
				priceColor,
				offPriceColor,
				unavailableColor,
				outOfStockText,
				unavailableText,
				contactPriceText,
				callToPricePrice,
				variableCount
		);

		// Visibility is reset on every bind because holders are recycled.
		holder.productImage.setVisibility(View.VISIBLE);
		String imageUrl = Product.encodeUrl(products.get(position).getFeaturedImageUrl());
		// A product without a featured image falls back to the default_product_images setting;
		// either value is passed through encodeUrl once more when it is loaded.
		if (imageUrl.equals("")) {
			String defaultImageName = settings.getStringSetting("default_product_images", "");
			imageUrl = defaultImageName;
		}

		Glide.with(context).load(Product.encodeUrl(imageUrl))
				.override(100, 0)
				.into(holder.productImage);

		/***
		 * اگر محصول در حالت فروش باشد
		 * و در صورتی که از قبل چنین قابلیتی برای محصول به صورت فلگ تنظیم شده باشد
		 */
		if (products.get(position).getAvailabilityCode(callToPricePrice) == 0
				&& products.get(position).isOnSale()
				&& discountLabelList.equals("1")
				&& products.get(position).type == Product.TYPE_SIMPLE
				) {
			// نمایش لیبل مربوط به درصد تخفیف
			holder.discountText.setText(products.get(position).getDiscountPercentage() + "\n" + context.getResources().getString(R.string.discount));
			// The badge needs all four conditions; the else branch hides it so a recycled cell
			// does not keep a previous product's badge.
			holder.discountShape.setVisibility(View.VISIBLE);
		} else {
			// عدم نمایش لیبل مربوط به درصد تخفیف
			holder.discountShape.setVisibility(View.GONE);
		}
		// تنظیم شئ محصول در ریشه نما
		holder.rootLayout.setTag(products.get(position));
	}

	/**
	 * Set in initSettings from quick_display_product, default "1".
	 */
	String quickDisplayEnabled;
	View.OnClickListener onItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The listener is attached to rootLayout, so the view is that RelativeLayout and its
			// tag is the Product set in onBindViewHolder.
			RelativeLayout root = (RelativeLayout) view;
			Product product = (Product) root.getTag();

			// parseInt throws NumberFormatException for a non-integer setting; 1 opens
			// QuickProductDialog, and any other integer opens the product screen.
			int typeValue = Integer.parseInt(quickDisplayEnabled);
			if (typeValue == 1) {
				Dialog productDialog = new QuickProductDialog((Activity) context, product);
				productDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				productDialog.show();
			} else {
				// Assumes context is an Activity.
				Navigator navigator = new Navigator((Activity) context);
				navigator.openProductData(product);
			}
		}
	};

	@Override
	public ProductAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type uses the single layoutResId given at construction.
		View cellView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
		ProductAdapter.ProductViewHolder productViewHolder = new ProductAdapter.ProductViewHolder(cellView);

		// Only the root's width changes; its height keeps the inflated layout's value.
		if (fullWidth) {
			ViewGroup.LayoutParams lp = productViewHolder.rootLayout.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			productViewHolder.rootLayout.setLayoutParams(lp);
		}

		return productViewHolder;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public int getItemCount() {
		return products.size();
	}
}
