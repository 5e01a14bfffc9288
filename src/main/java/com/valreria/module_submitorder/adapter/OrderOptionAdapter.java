/*
 * Shows a list of plain string options in a RecyclerView, and each row acts as a checkbox or a
 * radio button depending on optionType. Selection state lives in the public selectedItems list,
 * which onBindViewHolder checks through isSelected or a direct scan; callers edit that list and
 * then call refresh to rebind. As in the other adapters, the constructor sets static fonts and a
 * locale helper that every OrderOptionHolder reads, so holders depend on an adapter having been
 * built first.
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
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderOptionAdapter extends RecyclerView.Adapter<OrderOptionAdapter.OrderOptionHolder> {
    static FragmentActivity activity;

    /**
     * Static, so these are shared by every OrderOptionAdapter, and the most recently constructed
     * one wins.
     */
    static Typeface textFont, iconFont;
    static PrefHelper settings;
    static LocaleHelper rtlHelper;

    /**
     * Holds the selected option strings, compared with equals; an option that appears twice gives
     * the same isSelected answer as one that appears once.
     */
    public List<String> selectedItems = new ArrayList<String>();

    private List<String> items;
    /**
     * RecyclerView layout
     */
    int layoutRes;
    /**
     * chack_box or radio_button
     */
    public String optionType;

    /**
     * optionType must be non-null, because a switch on a null String throws NullPointerException;
     * a value other than the two labels leaves both controls as the layout defines them.
     */
    public OrderOptionAdapter(Context context, int layoutRes, List<String> items, String optionType) {
        this.items = items;
        // The context must be a FragmentActivity or this cast throws.
        activity = (FragmentActivity) context;
        textFont = PrefHelper.getSelectedTypeface(context);
        iconFont = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        settings = new PrefHelper(context);

        this.layoutRes = layoutRes;
        this.optionType = optionType;
        rtlHelper = new LocaleHelper(context);
    }

    @Override
    public void onBindViewHolder(OrderOptionHolder holder, int position) {

        // The option string is kept as the row's tag, so whoever holds the row view can read which
        // option it shows.
        holder.container.setTag(items.get(position));
        holder.title.setText(items.get(position));

        switch (optionType) {
            case "chack_box":
                holder.checkBox.setVisibility(View.VISIBLE);

                // A box is checked exactly when its option is in selectedItems: with items
                // ["A","B"] and selectedItems ["B"], only B's box is checked.
                if (isSelected(items.get(position)))
                    holder.checkBox.setChecked(true);
                else
                    holder.checkBox.setChecked(false);

                break;

            case "radio_button":
                holder.radioButton.setVisibility(View.VISIBLE);

                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i).equals(items.get(position))) {
                        holder.radioButton.setChecked(true);
                    } else {
                        holder.radioButton.setChecked(false);
                    }
                }
                break;
        }
    }

    @Override
    public OrderOptionAdapter.OrderOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        OrderOptionAdapter.OrderOptionHolder holder = new OrderOptionAdapter.OrderOptionHolder(itemView);
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class OrderOptionHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;
        RadioButton radioButton;
        RelativeLayout container;

        OrderOptionHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.cell_dropdown_ch);
            checkBox.setTypeface(textFont);
            checkBox.setTextDirection(rtlHelper.getTextDirection());

            radioButton = (RadioButton) itemView.findViewById(R.id.cell_dropdown_rd);
            radioButton.setTypeface(textFont);
            radioButton.setTextDirection(rtlHelper.getTextDirection());

            title = (TextView) itemView.findViewById(R.id.txt);
            title.setTypeface(textFont);
            title.setTextDirection(rtlHelper.getTextDirection());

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

    /**
     * Does a linear, case-sensitive scan that returns false for an empty list; a null entry in
     * selectedItems would throw here.
     */
    public Boolean isSelected(String item) {
        for (String str : selectedItems) {
            if (str.equals(item))
                return true;
        }
        return false;
    }
}
