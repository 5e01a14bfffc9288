/*
 * Binds a list of category items into RecyclerView rows, inflating the layout id passed in and
 * showing each item's name. The constructor fills static typeface and context fields that
 * CategoryViewHolder reads when it is created, so an adapter must be constructed before any holder
 * exists. Because those fields are static, the newest adapter's context and typeface apply to the
 * holders of every instance. Each holder sets its fixed look once when it is created, and binding
 * changes only the name text.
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

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.IconTinter;
import com.valreria.setting.model2.CatItem;
import com.valreria.setting.model2.MenuSetting;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Shared by all instances. The constructor assigns it, and the static holder class reads it
     * because the holder has no reference to the adapter.
     */
    static Typeface typeface;
    static PrefHelper settings;
    private List<CatItem> categories;
    int layoutId;
    static Context context;




    public CategoryAdapter(Context context, int layoutId, List<CatItem> categories){
        this.categories = categories;
        this.context =context;
        this.layoutId=layoutId;
        this.typeface= PrefHelper.getSelectedTypeface(context);
        settings=new PrefHelper(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder,final int position) {
        // Only the name changes per position. The hidden selected label, the background colour and
        // the icon are set once in the holder constructor, so a recycled row keeps them.
        holder.nameText.setText(categories.get(position).getName());

    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView selectedText;
        RelativeLayout mainLayout;
        ImageView imageView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.cell_cat_name);
            nameText.setTypeface(typeface);
            selectedText = (TextView) itemView.findViewById(R.id.cell_cat_selected);
            selectedText.setVisibility(View.GONE);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.cell_cat_main);
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.browser_actions_bg_grey));
            imageView=(ImageView)itemView.findViewById(R.id.cell_cat_img);
            // Sizes the icon to 24 dp square, converted to pixels for the current display density.
            imageView.getLayoutParams().width = (int) MenuSetting.dpToPx(CategoryAdapter.context,24f);
            imageView.getLayoutParams().height = (int) MenuSetting.dpToPx(CategoryAdapter.context,24f);
            IconTinter iconBuilder = IconTinter.with(CategoryAdapter.context);
            iconBuilder.setColor("#000000");
            iconBuilder.setDrawable(R.drawable.ic_file_download_black_24dp);
            iconBuilder.tint();
            imageView.setImageDrawable(iconBuilder.get());

        }
    }
}
