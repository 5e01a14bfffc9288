/*
 * Shows a dialog with a spinner of city names and a confirm button, and CityConfirmListener acts
 * on the choice. The constructor inserts an extra first entry into the caller's list, so the list
 * passed in is changed and position 0 always holds that entry. onCreate sets the layout and finds
 * the views before attaching the listener and adapter, since both steps read those fields.
 */
package app.cityfilter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import app.basket.SpinnerTextAdapter;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.Spinner;

import java.util.List;

public class CityFilterDialog extends Dialog {
    Context context;
    List<String> cities;
    Spinner citySpinner;
    Button confirmButton;
    OnCitySelectedListener listener;
    public CityFilterDialog(Context context, List<String> cities,OnCitySelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.cities = cities;
        // first entry: "all cities"
        this.cities.add(0, "\u0647\u0645\u0647 \u0634\u0647\u0631\u0647\u0627");
    }

    private void bindViews() {
        citySpinner = (Spinner) findViewById(R.id.dlg_select_city_spn);
        confirmButton = (Button) findViewById(R.id.dlg_select_city_btn);
    }

    private void setupSpinner() {
        // The adapter wraps the same list object that the confirm listener indexes, so spinner
        // positions and list indices stay aligned.
        SpinnerTextAdapter adapter = new SpinnerTextAdapter(context, R.layout.cell_spn, cities);
        this.citySpinner.setAdapter(adapter);

        Typeface typeface = PrefHelper.getSelectedTypeface(context);
        confirmButton.setTypeface(typeface);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new CityConfirmListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_dokan_city_filter);

        // Must run first: bindListeners and setupSpinner dereference the fields it sets.
        bindViews();
        bindListeners();
        setupSpinner();
    }

    public interface OnCitySelectedListener {
        public void onCitySelected();
    }


}
