/*
 * Binds Category objects into RecyclerView cells with a name and an image whose size comes from a
 * caller-given cell size, colored from shop settings kept in preferences. The constructor fills
 * class-wide statics for context, typefaces, preferences and the parsed settings. The static view
 * holder reads them when each cell is created, so the adapter must exist before its holders, and a
 * later adapter overwrites these statics for all instances.
 */
package app.category;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.category.model.Category;

import com.bumptech.glide.RequestBuilder;
import com.mivanix.aftab8.R;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.GridCellViewHolder> {
    static Typeface typeface;
    static Typeface iconTypeface;
    static PrefHelper appPreferences;
    /**
     * Built from the "pref_jsonsetting" preference string, with an empty string passed as the
     * fallback argument.
     */
    static ShopSettings jsonSettings;
    static Context context;
    int cellSize;
    int cellLayoutRes;
    private List<Category> items;

    public CategoryListAdapter(Context context, int cellLayoutRes, List<Category> items, int cellSize) {
        this.items = items;
        CategoryListAdapter.context = context;
        typeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        appPreferences = new PrefHelper(context);
        jsonSettings = new ShopSettings(appPreferences.getString3("pref_jsonsetting", ""));
        this.cellLayoutRes = cellLayoutRes;
        this.cellSize = cellSize;
    }

    @Override
    public void onBindViewHolder(GridCellViewHolder holder, int position) {
        // The image is a square of half the cell size; cellSize 400 gives 200 by 200 pixels.
        holder.imageView.getLayoutParams().width = cellSize / 2;
        holder.imageView.getLayoutParams().height = cellSize / 2;
        holder.titleText.setText(items.get(position).getName());
        // Reset on every bind because a recycled holder may have been hidden by the catch below.
        holder.imageView.setVisibility(View.VISIBLE);
        try {
            // Requests the image at width 300 through Glide; if building or starting the request
            // throws, the image is hidden instead of left showing an old picture.
            RequestBuilder requestBuilder = (RequestBuilder) com.bumptech.glide.Glide.with(context).load(Product.encodeUrl(items.get(position).getImage())).override(300, 0);
            requestBuilder.into(holder.imageView);
        } catch (Exception ex) {
            holder.imageView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public GridCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(cellLayoutRes, parent, false);
        return new GridCellViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GridCellViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView imageView;
        RelativeLayout container;

        GridCellViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.cell_cat_txt_name);
            titleText.setTypeface(typeface);
            imageView = (ImageView) view.findViewById(R.id.cell_cat_img_cat);
            container = (RelativeLayout) view.findViewById(R.id.cell_cat_rlmain);
            // apply theme color
            titleText.setBackgroundColor(jsonSettings.getColorSetting("COLOR_CELL_CAT_BG", "ffffff"));
            // Colors are applied once, when the holder is created, so settings changed later reach
            // only newly created cells.
            titleText.setTextColor(jsonSettings.getColorSetting("COLOR_CELL_CAT_TXT", "000000"));

        }
    }
}
