/*
 * ListView or grid adapter that shows one image per URL string, loaded by Glide through a cached
 * view holder. Shop settings are parsed from the JSON stored under pref_jsonsetting when it is
 * built. getItem and getItemId both return the position itself, not the URL. A failing image load
 * hides its image view while keeping its space.
 */
package app.basket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    ShopSettings settings;
    /**
     * Holds the holder of the row most recently passed through getView; it is reassigned on every
     * call.
     */
    GalleryViewHolder holder;

    static class GalleryViewHolder {
        ImageView imageView;
    }

    public GalleryAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        PrefHelper preferences = new PrefHelper(context);
        settings = new ShopSettings(preferences.getString3("pref_jsonsetting", ""));
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the URL string at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is given; a recycled view already
        // carries its holder in its tag.
        if (view == null) {
            view =
                    inflater.inflate(R.layout.list_gallery, null);

            holder = new GalleryViewHolder();
            holder.imageView = view.findViewById(R.id.gallery_img);
            view.setTag(holder);
        } else {
            holder = (GalleryViewHolder) view.getTag();
        }
        // Visibility is reset first because a recycled row may have been made invisible by an
        // earlier failed load.
        holder.imageView.setVisibility(View.VISIBLE);
        try {
            // Each URL goes through Product.encodeUrl before loading, with a requested width of
            // 300.
            Glide.with(context).load(Product.encodeUrl(this.items.get(i))).override(300, 0).into(this.holder.imageView);
        } catch (Exception e) {
            this.holder.imageView.setVisibility(View.INVISIBLE);

        }


        return view;
    }


}
