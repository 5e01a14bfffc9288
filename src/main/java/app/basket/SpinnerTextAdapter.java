/*
 * Shows a list of strings in a spinner, styling each row with the app's selected typeface and the
 * text and layout direction from LocaleHelper. The closed view and each drop-down row are built
 * the same way from the layout id given as textViewResourceId, which must contain a TextView with
 * id row_spn_tv.
 */
package app.basket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class SpinnerTextAdapter extends ArrayAdapter<String> {
    int layoutId;
    private Context context;
    private List<String> items;
    LocaleHelper directionHelper;
    public SpinnerTextAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
        directionHelper =new LocaleHelper(context);
        layoutId =textViewResourceId;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // A new row is inflated on every call and cnvtView is not reused, so each call returns a
        // fresh view. The typeface is also looked up on each call.
        View mySpinner = View.inflate(context,layoutId,null);
        TextView main_text = (TextView) mySpinner.findViewById(R.id.row_spn_tv);
        main_text.setText(items.get(position));
        main_text.setTypeface(PrefHelper.getSelectedTypeface(context));

        main_text.setTextDirection(directionHelper.getTextDirection());
        main_text.setLayoutDirection(directionHelper.getLayoutDirection());
        return mySpinner;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        View mySpinner = View.inflate(context,layoutId,null);
        TextView main_text = (TextView) mySpinner.findViewById(R.id.row_spn_tv);
        main_text.setText(items.get(pos));
        main_text.setTypeface(PrefHelper.getSelectedTypeface(context));

        main_text.setTextDirection(directionHelper.getTextDirection());
        main_text.setLayoutDirection(directionHelper.getLayoutDirection());
        return mySpinner;
    }

}
