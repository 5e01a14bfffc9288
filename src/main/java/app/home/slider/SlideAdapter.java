/*
 * Binds a list of ButtonItem entries into tappable title views whose fill and text colors come
 * from the section, using the typeface chosen in preferences. Each bind attaches a
 * SlideClickListener that holds this adapter and reads its context when a button is tapped.
 */
package app.home.slider;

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
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SlideViewHolder> {
    String textColor;
    String backgroundColor;
    private Typeface typeface;
    /**
     * Taken unchecked from a raw List in the constructor, so it can hold other types; only
     * ButtonItem entries are bound.
     */
    private List<ButtonItem> items;
    Context context;

    public class SlideViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final View view;
        public Object item;

        public SlideViewHolder(View view) {
            super(view);
            this.view = view;
            titleView = (TextView) view.findViewById(R.id.title);
            // Reads the adapter's typeface field, which the constructor sets before any holder can
            // be created.
            titleView.setTypeface(typeface);
        }
    }

    /**
     * Both colors must be strings that Color.parseColor accepts, such as "#ff0000", or binding
     * throws IllegalArgumentException.
     */
    public SlideAdapter(List items, Context context, String backgroundColor, String textColor) {
        this.items = items;
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.typeface = PrefHelper.getSelectedTypeface(context);
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        holder.item = items.get(position);
        if (holder.item instanceof ButtonItem) {
            ButtonItem item = (ButtonItem) holder.item;
            holder.titleView.setText(item.getTitle());
            // The title background from the layout must be a GradientDrawable or this cast fails;
            // its fill is set again on every bind.
            GradientDrawable drawable = (GradientDrawable) holder.titleView.getBackground();
            drawable.setColor(Color.parseColor(backgroundColor));
            holder.titleView.setTextColor(Color.parseColor(textColor));
            // A new listener per bind replaces the one left on a recycled view, so taps always go
            // to the item now shown at this position.
            holder.itemView.setOnClickListener(new SlideClickListener(this, item));
        }

    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_slide_list, parent, false);
        return new SlideViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

}
