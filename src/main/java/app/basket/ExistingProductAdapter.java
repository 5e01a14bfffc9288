/*
 * Displays a list of BasketProblem entries, each row showing a name, a feature line, a description
 * and an image loaded with Glide. The list is display-only: no listeners are attached. The
 * constructor fills static fields for the context, typeface, preferences and text direction that
 * the static view holder and the bind method read, so the last constructed adapter's values are
 * used by all rows.
 */
package app.basket;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.BasketProblem;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class ExistingProductAdapter extends RecyclerView.Adapter<ExistingProductAdapter.ExistingProductViewHolder> {
    static Context context;
    static Typeface typeface;
    int layoutResId;
    static PrefHelper settings;
    static LocaleHelper directionHelper;
    private List<BasketProblem> items;

    public ExistingProductAdapter(Context context, int layoutResId, List<BasketProblem> items) {
        this.items = items;
        // Assigns the static context, not an instance field; this is the context as passed in, and
        // it is used for inflation and for Glide.
        this.context = context;
        this.layoutResId = layoutResId;
        typeface = PrefHelper.getSelectedTypeface(context);
        settings = new PrefHelper(context);
        directionHelper = new LocaleHelper(context);

    }

    @Override
    public void onBindViewHolder(ExistingProductViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).getName());
        holder.featureText.setText(items.get(position).getFeature());
        holder.descriptionText.setText(items.get(position).getDescription());
        holder.image.setVisibility(View.VISIBLE);
        // When Glide throws while starting the load the image turns INVISIBLE and keeps its space
        // in the row; the VISIBLE call above restores it on the next bind.
        try {
            Glide.with(context)
                    .load(Product.encodeUrl(items.get(position).getImageUrl()))
                    .override(300, 0)
                    .into(holder.image);
        } catch (Exception ex) {
            holder.image.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ExistingProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored static context rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ExistingProductViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ExistingProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView featureText;
        TextView descriptionText;
        ImageView image;

        /**
         * Applies the selected typeface and the locale's text direction to all three text views
         * once, when the view is created.
         */
        ExistingProductViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.cell_adp_exist_p_txt_name);
            nameText.setTypeface(typeface);
            nameText.setTextDirection(directionHelper.getTextDirection());
            featureText = (TextView) v.findViewById(R.id.cell_adp_exist_p_txt_feature);
            featureText.setTypeface(typeface);
            featureText.setTextDirection(directionHelper.getTextDirection());
            descriptionText = (TextView) v.findViewById(R.id.cell_adp_exist_p_txt_des);
            descriptionText.setTypeface(typeface);
            descriptionText.setTextDirection(directionHelper.getTextDirection());
            image = (ImageView) v.findViewById(R.id.cell_adp_exist_p_img);
        }
    }
}
