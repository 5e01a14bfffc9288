/*
 * Renders the feature list. Each row shows a feature name and, when that feature has selected
 * options, a round badge with how many there are. The row whose slug equals selectedSlug is drawn
 * highlighted. Context, typeface, settings and layoutHelper are static, so each new adapter
 * overwrites them for every instance. The nested view holder reads typeface and layoutHelper, so
 * an adapter must be constructed before any holder is created. Row clicks go to a
 * FeatureItemClickHandler that holds the adapter.
 */
package com.valreria.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.filter.R;
import com.valreria.filter.model.FilterFeature;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {
    static Context context;
    static Typeface typeface;
    static PrefHelper settings;
    static LocaleHelper layoutHelper;
    /**
     * The slug of the highlighted feature. It is null when the adapter is built with an empty
     * list, and then no row matches.
     */
    public String selectedSlug;
    public FeatureSelectListener listener;
    /**
     * displayItems and items start as the same list reference; binding and counting both read
     * items.
     */
    List<FilterFeature> displayItems;
    private List<FilterFeature> items;
    int layoutId;

    public FeatureAdapter(Context context, int layoutId, List<FilterFeature> items, FeatureSelectListener listener) {
        this.items = items;
        this.displayItems = items;
        FeatureAdapter.context = context;
        this.layoutId = layoutId;
        typeface = PrefHelper.getSelectedTypeface(context);
        settings = new PrefHelper(context);
        this.listener = listener;
        layoutHelper = new LocaleHelper(context);
        // The first feature starts highlighted, matching the options pane that the activity fills
        // from feature 0.
        if (items.size() > 0)
            selectedSlug = items.get(0).getSlug();
    }


    @Override
    public void onBindViewHolder(final FeatureViewHolder holder, final int position) {

        // The tag is rewritten on every bind because holders are recycled across positions.
        holder.container.setTag(position);
        holder.title.setText(String.valueOf(items.get(position).getName()));
        // The "6" set here never shows: the selectedOptions check below either overwrites it with
        // the real count or hides the badge.
        holder.countBadge.setText("6");
        // Both branches set all four colours, so a recycled row never keeps the look of its
        // previous row. "#B3000000" is black with alpha 0xB3, which is 179/255 or about 70%
        // opacity.
        if (items.get(position).getSlug().equals(selectedSlug)) {
            holder.container.setBackgroundColor(Color.WHITE);
            holder.countBadge.setSolidColor("#B3000000");
            holder.countBadge.setTextColor(Color.WHITE);
            holder.title.setTextColor(Color.BLACK);
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
            holder.countBadge.setSolidColor("#ffffff");
            holder.countBadge.setTextColor(Color.parseColor("#B3000000"));
            holder.title.setTextColor(Color.WHITE);
        }

        // GONE rather than INVISIBLE, so the hidden badge also gives up its space in the row.
        if (items.get(position).selectedOptions.size() > 0) {
            holder.countBadge.setVisibility(View.VISIBLE);
            holder.countBadge.setText(String.valueOf(items.get(position).selectedOptions.size()));

        } else
            holder.countBadge.setVisibility(View.GONE);

        holder.container.setOnClickListener(new FeatureItemClickHandler(this));
    }


    //render cell item
    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, parent, false);
        FeatureViewHolder featureHolder = new FeatureViewHolder(view);
        return featureHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FeatureViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RelativeLayout container;
        CircularTextView countBadge;

        /**
         * The stroke and colours set here match the unselected look that onBindViewHolder applies.
         */
        FeatureViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.cell_feature_txt);
            title.setTypeface(typeface);
            title.setTextDirection(layoutHelper.getTextDirection());
            container = (RelativeLayout) itemView.findViewById(R.id.cell_feature_ln);
            countBadge = (CircularTextView) itemView.findViewById(R.id.cell_feature_txtcount);
            countBadge.setStrokeWidth(2);
            countBadge.setSolidColor("#ffffff");
            countBadge.setTypeface(typeface);
            countBadge.setTextColor(Color.parseColor("#B3000000"));


        }
    }


    public interface FeatureSelectListener {
        public void onFeatureSelected(int position);
    }
}
