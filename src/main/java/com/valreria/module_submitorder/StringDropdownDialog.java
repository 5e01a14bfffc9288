/*
 * Shows a list of strings as a radio-button dropdown in a full-width dialog, with the
 * constructor's current value preselected. onCreateView gives an OrderOptionAdapter the options
 * and this dialog's selected list. Taps go to SingleSelectItemListener, the select button to
 * DropdownSelectListener2, which reports the first selected string, and the cancel button to
 * SingleSelectCancelListener. The window and views follow the locale's text and layout direction.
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

import com.valreria.module_submitorder.adapter.OrderOptionAdapter;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.valreria.setting.touch.SingleItemTouchListener;

/**
 * Options and listener arrive through the constructor, so a framework re-creation of this fragment
 * loses them and closes.
 */
@SuppressLint("ValidFragment")
public class StringDropdownDialog extends DialogFragment {

    /**
     * The constructor's context; preferences, locale and the adapter use it, while fonts come from
     * getActivity.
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
     * Receives the chosen string, or an empty one, from the select button; it is null in an
     * instance built with the empty constructor.
     */
    public StringDropdownDialog.StringSelectListener listener;
    /**
     * Built in onCreateView; DropdownSelectListener2 reads its selectedItems.
     */
    public OrderOptionAdapter adapter;
    List<String> options = new ArrayList<>();
    /**
     * Starts with one entry, the value passed in, and is handed to the adapter as its selection
     * list.
     */
    List<String> selected = new ArrayList<>();

    public StringDropdownDialog() {
    }

    public StringDropdownDialog(Context context,
                                String title,
                                String selectText,
                                String cancelText,
                                List<String> options,
                                StringSelectListener listener,
                                String optionSelected) {
        this.context = context;
        this.title = title;
        this.selectText = selectText;
        this.cancelText = cancelText;
        this.listener = listener;
        this.options = options;
        // A fresh list that holds only optionSelected; a null or empty value is still added, so
        // the list has exactly one entry after construction.
        this.selected =new ArrayList<>();
        this.selected.add(optionSelected);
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

    @SuppressLint("WrongConstant")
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
        recyclerView.setLayoutDirection(direction.getLayoutDirection());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The cell type is always radio_button here, while OptionDropdownDialog takes its cell
        // type from the caller.
        adapter = new OrderOptionAdapter(context, R.layout.cell_dropdown, options,"radio_button");
        // The adapter uses this dialog's list object, so the preselected value is shown and
        // DropdownSelectListener2 reads the same list through the adapter.
        adapter.selectedItems=selected;
        recyclerView.setAdapter(adapter);

        // Row taps arrive through a touch listener on the whole list, with this dialog passed on
        // to SingleSelectItemListener.
        recyclerView.addOnItemTouchListener(new SingleItemTouchListener(context, new SingleSelectItemListener(this)));
        //endregion

        titleView = rootView.findViewById(R.id.frg_dropdown_title);
        titleView.setTypeface(textFont);
        titleView.setText(title);
        titleView.setTextDirection(direction.getTextDirection());
        // Title and buttons also take the locale layout direction, so their content is mirrored
        // for right-to-left languages.
        titleView.setLayoutDirection(direction.getLayoutDirection());

        selectButton = rootView.findViewById(R.id.frg_dropdown_txt_select);
        selectButton.setTypeface(textFont);
        selectButton.setText(selectText);
        selectButton.setTextDirection(direction.getTextDirection());
        selectButton.setLayoutDirection(direction.getLayoutDirection());



        cancelButton = rootView.findViewById(R.id.frg_dropdown_txt_cancle);
        cancelButton.setTypeface(textFont);
        cancelButton.setText(cancelText);
        cancelButton.setTextDirection(direction.getTextDirection());
        cancelButton.setLayoutDirection(direction.getLayoutDirection());
        cancelButton.setOnClickListener(new SingleSelectCancelListener(this));

        selectButton.setOnClickListener(new DropdownSelectListener2(this));


        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog may be null when the fragment is not shown as a dialog; in that case the
        // window cannot be sized.
        if (getDialog() == null) return;
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        // The window's decor view also takes the locale direction, so the frame around the
        // inflated layout is mirrored too.
        getDialog().getWindow().getDecorView().setLayoutDirection(direction.getLayoutDirection());
    }


    /**
     * onSelect gets the chosen string, which is empty when nothing is selected; onCancel is for
     * the cancel path.
     */
    public interface StringSelectListener {
        void onSelect(String option);
        void onCancel();
    }
}
