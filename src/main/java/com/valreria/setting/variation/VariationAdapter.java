/*
 * Lists product variations as radio rows, where each item is a JSON string with a display name and
 * a slug. The row whose slug matches selectedSlug, ignoring case, is checked. The constructor
 * stores fonts and preferences in static fields, which VariationHolder reads when rows are
 * created.
 */
package com.valreria.setting.variation;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valreria.setting.R;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VariationAdapter extends RecyclerView.Adapter<VariationAdapter.VariationHolder> {
    static Context context;
    static Typeface font;
    static PrefHelper settings;

    /**
     * selected slug
     */
    public String selectedSlug = "-2";

    private List<String> items;
    /**
     * RecyclerView layout
     */
    int layoutRes;

    public VariationAdapter(Context context, int layoutRes, List<String> items) {
        this.items = items;
        // The application context is stored, so the static field does not keep an activity alive.
        VariationAdapter.context = context.getApplicationContext();
        this.layoutRes = layoutRes;
        font = PrefHelper.getSelectedTypeface(context);
        settings = new PrefHelper(context.getApplicationContext());
    }

    @Override
    public void onBindViewHolder(VariationHolder holder, int position) {
        try {
            // Each bind parses the item string again; selectedSlug "red" checks the row with slug
            // "RED" because both sides are upper-cased. If the item is not valid JSON or lacks a
            // key, this call does not set that row's text or check state.
            JSONObject jsonObject = new JSONObject(items.get(position));
            holder.radioButton.setText(jsonObject.getString("name"));
            if (selectedSlug.toUpperCase().equals(jsonObject.getString("slug").toUpperCase()))
                holder.radioButton.setChecked(true);
            else
                holder.radioButton.setChecked(false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public VariationAdapter.VariationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, so the RecyclerView attaches
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        VariationAdapter.VariationHolder holder = new VariationAdapter.VariationHolder(itemView);
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class VariationHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        VariationHolder(View itemView) {
            super(itemView);

            radioButton = (RadioButton) itemView.findViewById(R.id.cell_adp_variation_rd);
            radioButton.setTypeface(font);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
