/*
 * Shows a horizontal strip of titled entries in a RecyclerView, one per list item, each inflated
 * from the horizontal slide layout. Background and text colors arrive as strings at construction
 * and are parsed on every bind. The holder applies the selected typeface when it is created.
 */
package com.mivanix.module_vendors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.model2.CartItem;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderHolder> {

    private List<CartItem> items;
    private Typeface typeface;

    /**
     * Color strings go through Color.parseColor, for example "#FF0000" or "red"; a string it
     * cannot parse throws IllegalArgumentException during bind.
     */
    String backgroundColor;
    String textColor;

    public SliderAdapter(List items, Context context, String backgroundColor, String textColor) {
        this.items = items;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        typeface = PrefHelper.getSelectedTypeface(context);
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_slide_list, parent, false);
        return new SliderHolder(v);
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        holder.item = items.get(position);
        // Only CartItem entries are filled in; any other entry leaves the holder's views as they
        // were.
        if (holder.item instanceof CartItem) {
            CartItem item = (CartItem) holder.item;
            holder.titleView.setText(item.getTitle());
            ((GradientDrawable) holder.titleView.getBackground()).setColor(Color.parseColor(backgroundColor));
            holder.titleView.setTextColor(Color.parseColor(textColor));

            // A new listener is set on each bind; it makes the row clickable, but a tap does
            // nothing.
            holder.itemView.setOnClickListener(new NoOpClickListener(this));
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so it can read the adapter's typeface when created.
     */
    public class SliderHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView titleView;
        public Object item;

        public SliderHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.titleView.setTypeface(typeface);
        }
    }

}
