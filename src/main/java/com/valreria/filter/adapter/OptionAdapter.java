/*
 * Renders the options of one feature as check boxes and ticks each option whose slug appears in
 * that feature's selectedOptions. Options are matched by slug, not by object identity, so objects
 * parsed separately still match. As in FeatureAdapter, context, typeface, settings and
 * layoutHelper are static and shared by every instance. The view holder reads typeface and
 * layoutHelper, so an adapter must exist before any holder is created. Check changes go to an
 * OptionCheckHandler that holds the adapter.
 */
package com.valreria.filter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valreria.filter.R;
import com.valreria.filter.model.FilterFeature;
import com.valreria.filter.model.FilterOption;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.CheckBox;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    static Context context;
    static Typeface typeface;
    static PrefHelper settings;
    static LocaleHelper layoutHelper;
    /**
     * The feature whose selectedOptions decide which boxes are ticked.
     */
    public FilterFeature selectedFeature;
    public OptionChangeListener listener;
    List<FilterOption> options;
    int layoutId;


    public OptionAdapter(Context context, int layoutId, List<FilterOption> items, FilterFeature selectedFeature, OptionChangeListener listener) {

        this.options = items;

        OptionAdapter.context = context;
        this.layoutId = layoutId;
        OptionAdapter.typeface = PrefHelper.getSelectedTypeface(context);
        settings = new PrefHelper(context);
        this.selectedFeature = selectedFeature;
        this.listener = listener;
        OptionAdapter.layoutHelper = new LocaleHelper(context);

    }

    /**
     * A linear scan of selectedFeature.selectedOptions, which must not be null. For example, with
     * options [red, blue] and selected [blue], position 1 gives true and position 0 gives false.
     */
    public boolean isOptionChecked(int position) {

        for (FilterOption selected : selectedFeature.selectedOptions) {
            if (options.get(position).getSlug().equals(selected.getSlug())) {

                return true;
            }
        }
        return false;

    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, final int position) {
        // The tag is rewritten on every bind because holders are recycled across positions.
        holder.checkBox.setTag(position);

        holder.checkBox.setText(String.valueOf(options.get(position).getName()));

        // The listener is removed before setChecked and reattached after it, so restoring the
        // state from data on a recycled holder does not reach the change handler.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (isOptionChecked(position)) {
            holder.checkBox.setChecked(true);
        } else
            holder.checkBox.setChecked(false);
        holder.checkBox.setOnCheckedChangeListener(new OptionCheckHandler(this));

    }


    //render cell item
    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, parent, false);
        OptionViewHolder optionHolder = new OptionViewHolder(view);
        return optionHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        OptionViewHolder(View itemView) {
            super(itemView);


            checkBox = (CheckBox) itemView.findViewById(R.id.cell_option_ch);
            checkBox.setTypeface(typeface);
            checkBox.setTextDirection(layoutHelper.getTextDirection());


        }
    }

    public interface OptionChangeListener {
        public void onOptionChanged();
    }
}
