/*
 * Shows a post's name/value pairs as coloured labels in a RecyclerView. Each label stores its raw
 * value as a tag, and one click listener built from this adapter is set on every label. Values
 * that are web links show only their name, while others show the name and value on two lines.
 */
package com.mivanix.blog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.blogdb.PostItem.PostMeta;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.LabelViewHolder> {
    Context context;
    List<PostMeta> items;
    PrefHelper settings;
    /**
     * A single instance, created with this adapter, is attached to every label view this adapter
     * makes.
     */
    View.OnClickListener clickListener = new LabelClickListener(this);

    public CategoryAdapter(Context ctx, List<PostMeta> pm) {
        context = ctx;
        settings = new PrefHelper(context);
        items = pm;
        Log.i("Place", "RCV AdpCF");
    }

    @Override
    public void onBindViewHolder(LabelViewHolder labelViewHolder, int i) {
        Log.i("Place", "RCV onBindViewHolder");
        String value = items.get(i).value;
        // The raw value goes on the view as its tag, whatever the label text ends up showing.
        labelViewHolder.label.setTag(value);

        if (!value.startsWith("http://") && !value.startsWith("https://")) {
            labelViewHolder.label.setText(items.get(i).name + " :\n" + value);
        } else {
            labelViewHolder.label.setText(items.get(i).name);
        }
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Log.i("Place", "RCV onCreateViewHolder");
        View itemView = LayoutInflater.
                from(context).
                inflate(R.layout.list_cf, parent, false);
        return new LabelViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        Log.i("Place", "RCV getItemCount" + Integer.toString(items.size()));
        return items.size();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public LabelViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.list_cf_txt_label);
            label.setOnClickListener(clickListener);
            label.setTypeface(PrefHelper.getSelectedTypeface(context));
            // The background comes from the stored action bar colour, a hex string with '#' added
            // in front, with f5363e as the default.
            label.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
            label.setTextColor(Color.WHITE);
        }
    }
}
