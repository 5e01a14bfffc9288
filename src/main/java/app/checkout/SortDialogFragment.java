/*
 * Dialog offering five product sort orders as radio buttons and reporting the choice as an
 * orderby/order query string. onCreateView inflates the layout, wires each radio to a listener
 * that checks it and clears the others, and attaches the confirm and cancel handlers. Confirm
 * sends the string through SortListener.onSortSelected; cancel closes the dialog and calls
 * onSortCleared.
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.RadioButton;

/**
 * Sort choice dialog. It is created with a listener and the current order string, so the matching
 * radio starts checked. A copy the system rebuilds after a restart is handed both by Act_Plist.
 */
@SuppressLint("ValidFragment")
public class SortDialogFragment extends DialogFragment {

    /**
     * Package-private so the per-radio and button listeners in this package can read and set them;
     * they are null until onCreateView runs.
     */
    RadioButton popularRadio, dateRadio, priceUpRadio, priceDownRadio, sellingRadio;
    Typeface typeface;
    public SortListener listener;
    public String orderBy;

    /**
     * Leaves listener and orderBy null; both must be assigned before the view is built and before
     * a button is pressed.
     */
    public SortDialogFragment() {
    }

    public SortDialogFragment(SortListener listener, String orderBy) {
        this.listener = listener;
        this.orderBy = orderBy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new LocaleHelper(getContext()).applyLocale();
        View rootView = inflater.inflate(R.layout.frg_choice_sort, container, false);
        // requestFeature must come before the window receives content; DialogFragment sets this
        // view as the dialog's content after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        typeface = PrefHelper.getSelectedTypeface(getActivity());
        popularRadio = (RadioButton) rootView.findViewById(R.id.frg_choice_sort_rd_popular);
        popularRadio.setTypeface(typeface);
        popularRadio.setOnClickListener(new PopularClickListener(this));
        dateRadio = (RadioButton) rootView.findViewById(R.id.frg_choice_sort_rd_date);
        dateRadio.setTypeface(typeface);
        dateRadio.setOnClickListener(new DateClickListener(this));
        priceUpRadio = (RadioButton) rootView.findViewById(R.id.frg_choice_sort_rd_upprice);
        priceUpRadio.setTypeface(typeface);
        priceUpRadio.setOnClickListener(new PriceUpClickListener(this));
        priceDownRadio = (RadioButton) rootView.findViewById(R.id.frg_choice_sort_rd_downprice);
        priceDownRadio.setTypeface(typeface);
        priceDownRadio.setOnClickListener(new PriceDownClickListener(this));
        sellingRadio = (RadioButton) rootView.findViewById(R.id.frg_choice_sort_rd_selingprice);
        sellingRadio.setTypeface(typeface);
        sellingRadio.setOnClickListener(new SellingClickListener(this));
        // Only these five exact strings check a radio; any other value leaves all unchecked, and a
        // null orderBy makes the String switch throw NullPointerException. They match the strings
        // SelectClickListener sends, so reopening with the last choice restores it.
        switch (orderBy) {
            case "orderby=popularity&order=DESC":
                popularRadio.setChecked(true);
                break;
            case "orderby=date&order=DESC":
                dateRadio.setChecked(true);
                break;
            case "orderby=price&order=DESC":
                priceUpRadio.setChecked(true);
                break;
            case "orderby=price&order=ASC":
                priceDownRadio.setChecked(true);
                break;
            case "orderby=selling&order=DESC":
                sellingRadio.setChecked(true);
                break;
        }
        TextView titleTextView = (TextView) rootView.findViewById(R.id.frg_choice_sort_txt_title);
        titleTextView.setTypeface(typeface);
        TextView taidTextView = (TextView) rootView.findViewById(R.id.frg_choice_sort_txt_select);
        taidTextView.setTypeface(typeface);
        taidTextView.setOnClickListener(new SelectClickListener(this));
        TextView cancelTextView = (TextView) rootView.findViewById(R.id.frg_choice_sort_txt_cancle);
        cancelTextView.setTypeface(typeface);
        cancelTextView.setOnClickListener(new CancelClickListener(this));
        return rootView;
    }

    /**
     * Host callback: onSortSelected receives one of the five query strings on confirm, and
     * onSortCleared runs after the cancel button closes the dialog.
     */
    public interface SortListener {
        void onSortSelected(String orderBy);

        void onSortCleared();
    }
}
