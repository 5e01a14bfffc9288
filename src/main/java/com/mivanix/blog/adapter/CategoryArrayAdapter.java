/*
 * Drawer list adapter for categories. Each row shows the category name and an indicator: an icon
 * when the category has children, or a red "select" label when it has none. The child check opens
 * the local database on every bind.
 */
package com.mivanix.blog.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.blogdb.BlogDao;
import com.valreria.setting.blogdb.CategoryItem;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class CategoryArrayAdapter extends ArrayAdapter<CategoryItem> {
    Context context;
    List<CategoryItem> items;
    LayoutInflater inflater;
    Typeface typeface;
    Typeface iconTypeface;
    CategoryViewHolder holder;

    public CategoryArrayAdapter(Context context, int resource, List<CategoryItem> objects) {
        super(context, resource, objects);
        this.context = context;
        this.items = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = PrefHelper.getSelectedTypeface(context);
        // The icon font is loaded from assets once per adapter and used only for the child
        // indicator.
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cat_post, null);
            holder = new CategoryViewHolder();
            holder.title = convertView.findViewById(R.id.textView_cat_title);
            holder.indicator = convertView.findViewById(R.id.textView_indicator);

            holder.title.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder kept in its tag, so each bind sets both the
            // typeface and the text of the indicator, as both branches do.
            holder = (CategoryViewHolder) convertView.getTag();
        }
        BlogDao dao = new BlogDao(context);
        dao.open();
        // Each row bind opens the database, runs one child query by term id and closes it again.
        boolean wi = dao.hasChildCategories(items.get(position).getTermId());
        dao.close();
        if (wi) {
            holder.indicator.setTypeface(iconTypeface);
            holder.indicator.setText(context.getString(R.string.fa_angle_double_left));
        } else {
            holder.indicator.setTypeface(typeface);
            holder.indicator.setText(R.string.select);
            // Only rows without children get this colour, which is read from a colour resource.
            holder.indicator.setTextColor(context.getResources().getColor(R.color.fab_material_red_900));
        }
        holder.title.setText(items.get(position).getName());

        return convertView;
    }

    static class CategoryViewHolder {
        TextView title;
        TextView indicator;
    }
}
