/*
 * Shows a single-choice list of CustomerRecord options in a full-width dialog with a title and
 * select and cancel buttons. All state comes from the seven-argument constructor. onCreateView
 * builds a ChoiceAdapter over the options and wires three helpers that reach back into this
 * fragment's fields. OptionClickHandler updates the adapter's selection on a row tap,
 * ConfirmClickListener passes the selected record to the listener, and CancelClickListener calls
 * onCancel.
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
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.valreria.module_submitorder.adapter.ChoiceAdapter;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerRecord;
import com.valreria.setting.prefs.PrefHelper;
import com.valreria.setting.touch.SingleItemTouchListener;

/**
 * Constructor arguments are not saved in a bundle and are lost if the fragment is re-created, so
 * a re-created one closes.
 */
@SuppressLint("ValidFragment")
public class OptionDropdownDialog extends DialogFragment {

    /**
     * The context passed to the constructor; preferences, locale direction and the adapter use it,
     * while fonts are read through getActivity.
     */
    Context context;
    PrefHelper prefs;
    LocaleHelper direction;
    Typeface textFont;
    Typeface iconFont;

    String title;
    String selectText;
    String cancelText;

    TextView titleView;
    TextView selectButton;
    TextView cancelButton;
    RecyclerView recyclerView;
    /**
     * Receives onSelect from the select button and onCancel from the cancel button.
     */
    public OptionDropdownDialog.OptionSelectListener listener;
    /**
     * Created in onCreateView, so it is null until the view exists; ConfirmClickListener reads its
     * selectedPosition and treats -1 as no choice.
     */
    public ChoiceAdapter adapter;
    /**
     * Indexed by adapter position, so OptionClickHandler and ConfirmClickListener rely on it being
     * the same list the adapter shows.
     */
    List<CustomerRecord> options = new ArrayList<>();
    String cellType;

    /**
     * Empty constructor the framework can use; an instance made this way has no listener or
     * options.
     */
    public OptionDropdownDialog() {
    }

    public OptionDropdownDialog(Context context,
                                String title,
                                String selectText,
                                String cancelText,
                                List<CustomerRecord> options,
                                OptionSelectListener listener,
                                String cellType) {
        this.context = context;
        this.title = title;
        this.selectText = selectText;
        this.cancelText = cancelText;
        this.listener = listener;
        this.options = options;
        this.cellType = cellType;
    }

    /**
     * A copy the system rebuilds after a restart has lost the form field it fills, so it closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_dropdown, container, false);
        // Removes the window's title bar, because the layout has its own title view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        prefs = new PrefHelper(context);
        direction = new LocaleHelper(context);
        textFont = PrefHelper.getSelectedTypeface(getActivity());
        iconFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesome-webfont.ttf");


        //region recyclerView
        recyclerView = rootView.findViewById(R.id.frg_dropdown_recy);
        // Applies the locale's layout direction so the list is mirrored for right-to-left
        // languages.
        recyclerView.setLayoutDirection(direction.getLayoutDirection());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this same list object, so positions reported by row taps index options
        // directly.
        adapter = new ChoiceAdapter(context, R.layout.cell_dropdown, options, cellType);
        recyclerView.setAdapter(adapter);

        // Taps arrive through a touch listener on the whole list rather than through per-row click
        // listeners; OptionClickHandler receives the position.
        recyclerView.addOnItemTouchListener(new SingleItemTouchListener(context, new OptionClickHandler(this)));
        //endregion

        titleView = rootView.findViewById(R.id.frg_dropdown_title);
        titleView.setTypeface(textFont);
        titleView.setText(title);
        titleView.setTextDirection(direction.getTextDirection());

        selectButton = rootView.findViewById(R.id.frg_dropdown_txt_select);
        selectButton.setTypeface(textFont);
        selectButton.setText(selectText);
        selectButton.setTextDirection(direction.getTextDirection());

        cancelButton = rootView.findViewById(R.id.frg_dropdown_txt_cancle);
        cancelButton.setTypeface(textFont);
        cancelButton.setText(cancelText);
        cancelButton.setTextDirection(direction.getTextDirection());
        cancelButton.setOnClickListener(new CancelClickListener(this));

        selectButton.setOnClickListener(new ConfirmClickListener(this));


        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, for example when the fragment is not shown as a dialog; in
        // that case there is no window to size.
        if (getDialog() == null) return;
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The width fills the screen and the height wraps the list and buttons.
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }


    /**
     * Callback contract: onSelect gets the chosen record, and onCancel runs when the cancel button
     * is pressed.
     */
    public interface OptionSelectListener {
        void onSelect(CustomerRecord option);
        void onCancel();
    }
}
