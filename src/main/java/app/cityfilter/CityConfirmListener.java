/*
 * Handles the confirm tap of CityFilterDialog: it reads the spinner's selected city, saves it as
 * the vendor city filter, hides the dialog and then notifies its listener. The leading entry that
 * the dialog inserts is saved as an empty string, which clears the filter.
 */
package app.cityfilter;

import android.view.View;

import com.mivanix.module_vendors.Vendor;

class CityConfirmListener implements View.OnClickListener {
    final CityFilterDialog dialog;
    CityConfirmListener(CityFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The spinner position indexes cities directly, which lines up because the spinner's
        // adapter is built on this same list, including the inserted first entry.
        String selected = dialog.cities.get(dialog.citySpinner.getSelectedItemPosition());
        // the "all cities" entry clears the filter
        if (selected.equals("\u0647\u0645\u0647 \u0634\u0647\u0631\u0647\u0627")) {
            selected = "";
        }
        Vendor.saveCityFilter(selected, dialog.context);
        dialog.hide();
        dialog.listener.onCitySelected();
    }
}
