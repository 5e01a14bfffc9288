/*
 * Shows a dialog that lists string options through OrderOptionAdapter using a check-box cell, with
 * a title and select and cancel text buttons. The constructor stores the context, labels, items,
 * callback and preselected text. onCreateView turns the preselected text into selectedItems, hands
 * that list to the adapter, and wires item taps and both buttons to listener objects that receive
 * this fragment. onStart then stretches the dialog to full width.
 */
package com.valreria.module_submitorder;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valreria.module_submitorder.adapter.OrderOptionAdapter;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.valreria.setting.touch.SingleItemTouchListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DropdownDialogFragment extends DialogFragment {

    RecyclerView recyclerView;
    public OrderOptionAdapter adapter;
    PrefHelper themeSettings;
    Typeface themeFont, iconFont;
    Context context;

    String title, selectLabel, cancelLabel, preselected;
    /**
     * Static, so each new construction replaces the LocaleHelper used by every instance;
     * onCreateView reads it for layout and text direction.
     */
    static LocaleHelper settings;

    TextView titleText, selectText, cancelText;

    /**
     * When preselected equals the select string, selectedItems stays this empty list and nothing
     * starts checked.
     */
    List<String> items = new ArrayList<>(), selectedItems = new ArrayList<>();
    public interface DropdownCallback {
        void onSelected(List<String> items);
        void onCancelled();
    }
    public DropdownCallback callback;

    /**
     * Leaves context, preselected and callback null; the system uses this form when it rebuilds
     * the fragment.
     */
    public DropdownDialogFragment() {
    }

    public DropdownDialogFragment(Context context, String title, String selectLabel,
                                  String cancelLabel, List<String> items,
                                  DropdownCallback callback, String preselected) {
        this.context = context;
        this.title = title;
        this.selectLabel = selectLabel;
        this.cancelLabel = cancelLabel;
        this.items = items;
        this.callback = callback;
        this.preselected = preselected;
        settings = new LocaleHelper(context);
    }

    /**
     * A copy the system rebuilds after a restart has lost the form field it fills, so it closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null)
            dismiss();
    }

    public View onCreateView(LayoutInflater i, ViewGroup vg, Bundle sc) {
        View v = i.inflate(R.layout.frg_dropdown, vg, false);
        // Runs on the dialog window before the inflated view is returned and installed, which
        // requestFeature requires.
        getDialog().getWindow().requestFeature(1);

        themeSettings = new PrefHelper(context);

        // Preselected values arrive as a comma separated list
        if (!preselected.trim().equals(context.getResources().getString(R.string.select))) {
            // A fresh list is built so repeated view creation does not append to old selections.
            selectedItems = new ArrayList<>();

            // For example "Red,Blue" gives Red and Blue; parts are not trimmed, so "Red, Blue"
            // yields " Blue" with a leading space. preselected must be non-null because trim runs
            // on it above.
            String[] parts = preselected.split(",");

            for (int i1 = 0; i1 < parts.length; i1++) {
                selectedItems.add(parts[i1]);
            }
        }

        themeFont = PrefHelper.getSelectedTypeface(getActivity());
        iconFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesome-webfont.ttf");


        recyclerView = (RecyclerView) v.findViewById(R.id.frg_dropdown_recy);
        recyclerView.setLayoutDirection(settings.getLayoutDirection());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OrderOptionAdapter(context, R.layout.cell_dropdown, items, "chack_box");
        // The adapter gets the same list object, not a copy, so selections changed through
        // adapter.selectedItems also change this fragment's selectedItems.
        adapter.selectedItems = selectedItems;
        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(new SingleItemTouchListener(context, new DropdownItemClickListener(this)));

        titleText = (TextView) v.findViewById(R.id.frg_dropdown_title);
        titleText.setTypeface(themeFont);
        titleText.setText(title);
        titleText.setTextDirection(settings.getTextDirection());
        selectText = (TextView) v.findViewById(R.id.frg_dropdown_txt_select);
        selectText.setTypeface(themeFont);
        selectText.setText(selectLabel);
        selectText.setTextDirection(settings.getTextDirection());
        cancelText = (TextView) v.findViewById(R.id.frg_dropdown_txt_cancle);
        cancelText.setTypeface(themeFont);
        cancelText.setText(cancelLabel);
        cancelText.setTextDirection(settings.getTextDirection());

        cancelText.setOnClickListener(new DropdownCancelListener(this));
        selectText.setOnClickListener(new DropdownSelectListener(this));

        return v;
    }

    public void onStart() {
        super.onStart();
        // Skips resizing when no dialog exists, since the window is reached through it.
        if (getDialog() == null)
            return;

        // Full width, with height following the list content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
