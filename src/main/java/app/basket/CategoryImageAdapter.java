/*
 * Shows categories as square images with their names, without any click handling. Each image is
 * sized from the maxWidth given to the constructor, and its picture is loaded with Glide from the
 * item's encoded URL. Typeface, preferences, shop settings and text direction are static fields
 * filled by the constructor and read by the static view holder, so the most recently constructed
 * adapter decides them for all holders.
 */
package app.basket;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.CartItem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class CategoryImageAdapter extends RecyclerView.Adapter<CategoryImageAdapter.CategoryImageViewHolder> {
    static Context context;
    static PrefHelper settings;
    static Typeface typeface;
    static Typeface iconTypeface;
    static ShopSettings jsonSettings;
    static LocaleHelper directionHelper;
    private List<CartItem> items;
    int layoutResId;
    int imageSize;

    public CategoryImageAdapter(Context context, int layoutResId, List<CartItem> items, int maxWidth) {
        this.items = items;
        CategoryImageAdapter.context = context.getApplicationContext();
        typeface = PrefHelper.getSelectedTypeface(context);
        // Loaded from the bundled asset font/fontawesome-webfont.ttf; Typeface.createFromAsset
        // throws if that asset cannot be read.
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        settings = new PrefHelper(context);
        jsonSettings = new ShopSettings(settings.getString("pref_jsonsetting", ""));
        this.layoutResId = layoutResId;
        // The width that each row's image size is derived from; the image gets half of it.
        imageSize = maxWidth;
        directionHelper = new LocaleHelper(context);
    }

    @Override
    public void onBindViewHolder(CategoryImageViewHolder holder, int position) {

        // Makes the image a square of half the available width, e.g. maxWidth 720 gives 360 by 360
        // pixels; the layout params are changed in place before the image is loaded.
        holder.image.getLayoutParams().width = imageSize / 2;
        holder.image.getLayoutParams().height = imageSize / 2;
        holder.nameText.setText(items.get(position).getTitle());
        holder.image.setVisibility(View.VISIBLE);
        try {
            Glide.with(holder.itemView.getContext())
                    .load(Product.encodeUrl(items.get(position).getUrl()))
                    .override(300, 0)
                    .into(holder.image);
        } catch (Exception ex) {
            // INVISIBLE rather than GONE keeps the image's space, so the row keeps its size when
            // the load cannot start.
            holder.image.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public CategoryImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new CategoryImageViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryImageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView image;
        RelativeLayout mainLayout;

        CategoryImageViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.cell_cat_txt_name);
            nameText.setTypeface(typeface);
            nameText.setTextDirection(directionHelper.getTextDirection());
            nameText.setLayoutDirection(directionHelper.getLayoutDirection());
            image = (ImageView) v.findViewById(R.id.cell_cat_img_cat);
            mainLayout = (RelativeLayout) v.findViewById(R.id.cell_cat_rlmain);
            // Both the name's background and its text color come from the JSON shop settings, with
            // white and black as the defaults.
            nameText.setBackgroundColor(jsonSettings.getColorSetting("COLOR_CELL_CAT_BG", "ffffff"));
            nameText.setTextColor(jsonSettings.getColorSetting("COLOR_CELL_CAT_TXT", "000000"));
        }
    }
}
