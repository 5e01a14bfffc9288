/*
 * Binds a list of Category objects into RecyclerView cells that show a name and a remotely loaded
 * image, and lets callers narrow the shown list by parent value through getFilter. The constructor
 * keeps the list in two fields: items is what gets counted and bound, and filteredItems is the
 * source the filter scans. It also sets class-wide statics for the localized context, typeface and
 * locale helper, which the static view holder reads when each cell is created. So an adapter must
 * be built before any holder, and a newer adapter overwrites these statics for every instance.
 * Filtering replaces items with the matches and redraws the whole list.
 */
package app.category;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.category.model.Category;

import com.bumptech.glide.RequestBuilder;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.CategoryViewHolder> implements Filterable {
    /**
     * Static so the static view holder can read it; each constructor overwrites it.
     */
    static Typeface typeface;
    static PrefHelper settings;
    static LocaleHelper layoutHelper;
    /**
     * The context returned by applyLocale; it is used both to inflate cells and to start image
     * loads.
     */
    static Context context;
    CategoryFilter filter;
    int layoutRes;
    /**
     * Source that performFiltering scans; it stays the constructor's list while publishResults
     * swaps items.
     */
    List<Category> filteredItems;
    private List<Category> items;

    public CategoryGridAdapter(Context context, int layoutRes, List<Category> items) {
        this.items = items;
        // Both fields start as the same list object, so until a filter publishes, items and
        // filteredItems are one list.
        this.filteredItems = items;
        layoutHelper = new LocaleHelper(context);
        CategoryGridAdapter.context = layoutHelper.applyLocale();
        this.layoutRes = layoutRes;
        CategoryGridAdapter.typeface = PrefHelper.getSelectedTypeface(context);
        CategoryGridAdapter.settings = new PrefHelper(context);

    }

    @Override
    public Filter getFilter() {

        // Created once on first request and reused afterwards.
        if (filter == null) {

            filter = new CategoryFilter();
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        holder.titleText.setText(String.valueOf(items.get(position).getName()));

        try {
            // Glide loads the encoded URL with a width of 300 and a height of 0 passed to
            // override; any exception while building or starting the request is caught, so the row
            // still shows its text.
            RequestBuilder requestBuilder = (RequestBuilder) com.bumptech.glide.Glide.with(context).load(encodeUrl(items.get(position).getImage())).override(300, 0);
            requestBuilder.into(holder.imageView);
        } catch (Exception ex) {

        }


    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the localized context rather than the parent's, so resources in the cell
        // resolve under the locale set by applyLocale.
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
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

    public static String encodeUrl(String url) {
        String path = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        return path;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView imageView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.cell_cat_name);
            // Reads the statics set by the adapter constructor, so holder creation depends on an
            // adapter having been constructed first.
            titleText.setTypeface(typeface);
            titleText.setTextDirection(layoutHelper.getTextDirection());
            titleText.setLayoutDirection(layoutHelper.getLayoutDirection());
            imageView = (ImageView) itemView.findViewById(R.id.cell_cat_img);
        }
    }

    private class CategoryFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // A null or empty constraint publishes filteredItems itself, restoring the full list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Category> filterList = new ArrayList();

                for (int i = 0; i < filteredItems.size(); i++) {
                    // Exact string match on the parent: constraint "12" keeps categories whose
                    // getParent prints as "12", and a null parent compares as the text "null".
                    if (String.valueOf(filteredItems.get(i).getParent()).equals(constraint.toString())) {

                        // Each match is copied into a new Category built from all nine getters
                        // instead of reusing the same object.
                        Category category = new Category(
                                filteredItems.get(i).getId(),
                                filteredItems.get(i).getName(),
                                filteredItems.get(i).getSlug(),
                                filteredItems.get(i).getParent(),
                                filteredItems.get(i).getDescription(),
                                filteredItems.get(i).getDisplay(),
                                filteredItems.get(i).getImage(),
                                filteredItems.get(i).getCount(),
                                filteredItems.get(i).getOrder()
                        );
                        filterList.add(category);

                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = filteredItems.size();
                results.values = filteredItems;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // After the swap, getItemCount and onBindViewHolder read the new list, and
            // notifyDataSetChanged redraws every cell.
            items = (ArrayList<Category>) results.values;
            notifyDataSetChanged();
        }
    }
}
