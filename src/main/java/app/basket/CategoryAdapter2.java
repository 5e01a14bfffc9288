/*
 * Lists categories (CartItem entries) in a RecyclerView with a name, an image and an optional
 * selection mark, and forwards taps to a CategoryActionListener. Taps on the row or the name
 * report the position stored in those views' tags through onPositionClick. Taps on the mark report
 * the CartItem itself through onItemClick. Fonts, preferences, text direction and shop settings
 * sit in static fields set by the constructor and read by the static view holder, so the adapter
 * must be constructed before any holder, and the newest instance's values apply to all of them.
 */
package app.basket;

import android.content.Context;
import android.graphics.Color;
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

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {
    static Context context;
    static Typeface typeface;
    static PrefHelper settings;
    static LocaleHelper directionHelper;
    static ShopSettings jsonSettings;
    private List<CartItem> items;
    int layoutResId;
    public CategoryActionListener listener;

    public CategoryAdapter2(Context context, int layoutResId, List<CartItem> items, CategoryActionListener ls) {
        this.items = items;
        this.layoutResId = layoutResId;
        // Storing the application context means the static field does not keep the passed activity
        // alive.
        CategoryAdapter2.context = context.getApplicationContext();
        settings = new PrefHelper(context);
        typeface = PrefHelper.getSelectedTypeface(context);
        jsonSettings = new ShopSettings(settings.getString("pref_jsonsetting", ""));
        listener = ls;
        directionHelper = new LocaleHelper(context);

    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // These tags are what the three click listeners read: the CartItem on the mark, and the
        // Integer position on the name and on the row.
        holder.selectedMark.setTag(items.get(position));
        holder.nameText.setTag(position);
        holder.mainLayout.setTag(position);

        holder.nameText.setText(String.format("%s", items.get(position).getTitle()));
        holder.categoryImage.setVisibility(View.VISIBLE);
        // If Glide throws while starting the load, the image is hidden for this row; the next bind
        // sets it visible again before loading.
        try {
            Glide.with(holder.itemView.getContext())
                    .load(Product.encodeUrl(items.get(position).getUrl()))
                    .override(300, 0)
                    .into(holder.categoryImage);
        } catch (Exception ex) {
            holder.categoryImage.setVisibility(View.GONE);
        }
        // The mark is shown only when the "category_select_btn" shop setting equals "1", and a
        // missing setting counts as "1".
        if (jsonSettings.getStringSetting("category_select_btn", "1").equals("1")) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        holder.mainLayout.setOnClickListener(new CategoryIndexClickListener(this));
        holder.selectedMark.setOnClickListener(new CategoryItemClickListener(this));
        holder.nameText.setOnClickListener(new CategoryNameClickListener(this));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView categoryImage;
        TextView selectedMark;
        RelativeLayout mainLayout;

        CategoryViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.cell_cat_name);
            nameText.setTypeface(typeface);
            nameText.setTextDirection(directionHelper.getTextDirection());
            nameText.setLayoutDirection(directionHelper.getLayoutDirection());
            selectedMark = (TextView) v.findViewById(R.id.cell_cat_selected);
            selectedMark.setTypeface(typeface);
            categoryImage = (ImageView) v.findViewById(R.id.cell_cat_img);
            mainLayout = (RelativeLayout) v.findViewById(R.id.cell_cat_main);
            // The mark takes the action bar color from preferences as hex without '#', while the
            // row and name colors come from the JSON shop settings.
            selectedMark.setTextColor(Color.parseColor("#" + settings.getString("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
            mainLayout.setBackgroundColor(jsonSettings.getColorSetting("COLOR_CELL_CAT_BG", "ffffff"));
            nameText.setTextColor(jsonSettings.getColorSetting("COLOR_CELL_CAT_TXT", "000000"));
        }
    }


    public interface CategoryActionListener {
        public void onPositionClick(int position);
        public void onItemClick(CartItem item);
    }
}
