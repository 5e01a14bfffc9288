/*
 * Lists the BuyItem entries of an order as read-only rows showing the product name, the formatted
 * unit price and the count. The constructor sets a static context, typeface and preferences, which
 * the static view holder and onBindViewHolder read, so a newer adapter replaces them for every
 * holder.
 */
package app.basket;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.ProductDetailViewHolder> {
    static Context context;
    static Typeface typeface;
    int layoutResId;
    static PrefHelper settings;
    private List<BuyItem> items;

    public ProductDetailAdapter(Context context, int layoutResId, List<BuyItem> items) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
        typeface = PrefHelper.getSelectedTypeface(context);
        settings = new PrefHelper(context);
    }

    @Override
    public void onBindViewHolder(ProductDetailViewHolder holder, int position) {
        // String.valueOf turns a null name into the text "null" rather than throwing.
        holder.nameText.setText(String.valueOf(items.get(position).getProductName()));
        // Shows the single-item price as formatted by Product.formatPrice, not price times count;
        // the count has its own view.
        holder.priceText.setText(Product.formatPrice(items.get(position).getPrice(), context));
        holder.countText.setText(String.valueOf(items.get(position).getCount()));

    }

    @Override
    public ProductDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored static context, which is the one given to the most recently
        // constructed adapter.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ProductDetailViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ProductDetailViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView priceText;
        TextView countText;

        /**
         * All three texts share one color preference, a hex string without '#' that defaults to
         * black; a malformed value makes Color.parseColor throw IllegalArgumentException.
         */
        ProductDetailViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.cell_item_detail_txt_nameproduct);
            nameText.setTypeface(typeface);
            nameText.setTextColor(Color.parseColor("#" + settings.getString("COLOR_DETAILO_PAYITEM_TEXT", "000000")));
            priceText = (TextView) v.findViewById(R.id.cell_item_detail_txt_price);
            priceText.setTypeface(typeface);
            priceText.setTextColor(Color.parseColor("#" + settings.getString("COLOR_DETAILO_PAYITEM_TEXT", "000000")));
            countText = (TextView) v.findViewById(R.id.cell_item_detail_txt_count);
            countText.setTypeface(typeface);
            countText.setTextColor(Color.parseColor("#" + settings.getString("COLOR_DETAILO_PAYITEM_TEXT", "000000")));
        }
    }

}
