/*
 * Shows a list of CustomerRecord rows in a RecyclerView as single-choice radio rows, checking the
 * row whose name matches selectedValue. The constructor fills static font, preference and locale
 * helpers that ChoiceHolder reads when each row view is created, so an adapter must be constructed
 * before any holder is built. Callers change selectedValue and then call refresh to rebind every
 * row.
 */
package com.valreria.module_submitorder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.module_submitorder.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerRecord;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceHolder> {
    /**
     * Static, so all ChoiceAdapter instances share these, and each new adapter overwrites them for
     * every holder created afterwards.
     */
    static FragmentActivity activity;

    static Typeface textFont, iconFont;
    static PrefHelper settings;
    static LocaleHelper rtlHelper;
    /**
     * value of the selected item
     */
    public String selectedValue = "-1";

    public int selectedPosition = -1;
    private List<CustomerRecord> items;
    /**
     * RecyclerView layout
     */
    int layoutRes;

    /**
     * selectedSlug is stored as selectedValue and must be non-null, because onBindViewHolder calls
     * equals on it; it is matched against each record's name, not a slug.
     */
    public ChoiceAdapter(Context context, int layoutRes, List<CustomerRecord> items, String selectedSlug) {
        this.items = items;
        // The context must be a FragmentActivity or this cast throws.
        activity = (FragmentActivity) context;
        textFont = PrefHelper.getSelectedTypeface(context);
        iconFont = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        settings = new PrefHelper(context);

        this.layoutRes = layoutRes;
        this.selectedValue = selectedSlug;
        rtlHelper = new LocaleHelper(context);
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, int position) {
        // The record is kept as the row's tag, so code holding the row view can get the
        // CustomerRecord back without knowing its position.
        holder.container.setTag(items.get(position));
        holder.title.setText(items.get(position).getName());

        // This is an exact, case-sensitive name match: with selectedValue "Ali", the row named
        // "Ali" is checked and a row named "ali" is not.
        if (selectedValue.equals(items.get(position).getName()))
            holder.radioButton.setChecked(true);
        else
            holder.radioButton.setChecked(false);

        // Both controls are in the row layout, so each bind hides the checkbox and shows the radio
        // button, whatever state a recycled view carried.
        holder.checkBox.setVisibility(View.GONE);
        holder.radioButton.setVisibility(View.VISIBLE);
    }

    @Override
    public ChoiceAdapter.ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        ChoiceAdapter.ChoiceHolder holder = new ChoiceAdapter.ChoiceHolder(itemView);
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ChoiceHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;
        RadioButton radioButton;
        RelativeLayout container;

        /**
         * Reads the static textFont and rtlHelper from the adapter constructor; if no adapter had
         * been built, rtlHelper would be null and this would throw.
         */
        ChoiceHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt);
            title.setTypeface(textFont);
            title.setTextDirection(rtlHelper.getTextDirection());

            checkBox = (CheckBox) itemView.findViewById(R.id.cell_dropdown_ch);
            checkBox.setTypeface(textFont);
            checkBox.setTextDirection(rtlHelper.getTextDirection());

            radioButton = (RadioButton) itemView.findViewById(R.id.cell_dropdown_rd);
            radioButton.setTypeface(textFont);
            radioButton.setTextDirection(rtlHelper.getTextDirection());

            container = (RelativeLayout) itemView.findViewById(R.id.cell_dropdown_rl);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Redraws the rows after the selection changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
