/*
 * Renders a list of Order objects through an ArrayAdapter, one cell_history_order row per order,
 * showing the invoice number, date, status and total. The constructor gathers the inflater, the
 * selected typeface, preferences and a LocaleHelper. getView uses these to style each TextView
 * once when a row is inflated. On every call it then refills the text and colours, reusing rows
 * through a ViewHolder stored as the view's tag. Both the date format and the text direction
 * follow the LocaleHelper.
 */
package app.basket;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Order;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class OrderHistoryAdapter extends ArrayAdapter<Order> {

    // Declare Variables
    Context con;
    LayoutInflater inflater;
    List<Order> WorldPopList;
    Typeface typeface;
    PrefHelper settings;
    LocaleHelper direction;

    /**
     * resourceId only goes to the superclass; getView always inflates cell_history_order itself.
     */
    public OrderHistoryAdapter(Context context, int resourceId,
                               List<Order> worldpolpulationlist) {
        super(context, resourceId, worldpolpulationlist);
        this.WorldPopList = worldpolpulationlist;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        con = context;
        typeface = PrefHelper.getSelectedTypeface(con);
        settings = new PrefHelper(con);
        direction=new LocaleHelper(con);
    }

    /**
     * Caches the six TextViews of a row so that recycled views skip findViewById.
     */
    static class ViewHolder {
        TextView factorValue;
        TextView dateValue;
        TextView stateLabel;
        TextView stateValue;
        TextView price;
        TextView priceValue;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means there is no row to recycle, so this branch inflates the row, looks up
        // and styles each TextView once, then stores the holder as the tag.
        if (view == null) {
            // Inflate the view template
            view = inflater.inflate(R.layout.cell_history_order, null);
            holder = new ViewHolder();
            holder.factorValue = (TextView) view.findViewById(R.id.cell_history_order_txt_valfactor);
            holder.factorValue.setTypeface(typeface);
            holder.factorValue.setTextDirection(direction.getTextDirection());

            holder.dateValue = (TextView) view
                    .findViewById(R.id.cell_history_order_txt_valdate);
            holder.dateValue.setTypeface(typeface);
            holder.dateValue.setTextDirection(direction.getTextDirection());

            holder.stateLabel = (TextView) view.findViewById(R.id.cell_history_order_txt_state);
            holder.stateLabel.setTypeface(typeface);
            holder.stateLabel.setTextDirection(direction.getTextDirection());

            holder.stateValue = (TextView) view.findViewById(R.id.cell_history_order_txt_valstate);
            holder.stateValue.setTypeface(typeface);
            holder.stateValue.setTextDirection(direction.getTextDirection());

            holder.price = (TextView) view.findViewById(R.id.cell_history_order_txt_price);
            holder.price.setTypeface(typeface);
            holder.price.setTextDirection(direction.getTextDirection());

            holder.priceValue = (TextView) view.findViewById(R.id.cell_history_order_txt_valprice);

            holder.priceValue.setTypeface(typeface);
            holder.priceValue.setTextDirection(direction.getTextDirection());


            view.setTag(holder);
        } else {
            // A recycled row already carries its styled holder, so only the data below is
            // rewritten.
            holder = (ViewHolder) view.getTag();
        }
        // Any exception while filling the row is printed. The row is then returned with whatever
        // was set before the failure, which on a recycled row may include values from an earlier
        // order.
        try {

            // The invoice text is the invoice_number string followed directly by the order id; the
            // format adds no separator.
            holder.factorValue.setText(String.format("%s%s", con.getResources().getString(R.string.invoice_number), WorldPopList.get(position).getId()));
            // getDateCreated is multiplied by 1000L, so it is treated as seconds and converted to
            // milliseconds; for example, 1,500,000,000 becomes 1,500,000,000,000. The L keeps the
            // product in long arithmetic. RTL layouts show date and time, while other layouts show
            // only the date.
            if (direction.getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
                holder.dateValue.setText(String.format("%s", Order.formatDateTime(WorldPopList.get(position).getDateCreated() * 1000L)));
            } else {
                holder.dateValue.setText(String.format("%s", Order.formatDate(WorldPopList.get(position).getDateCreated() * 1000L)));
            }

            // The status is compared against seven Order status constants in turn. A status
            // matching none leaves the label and colours unchanged, and on a recycled row those
            // belong to its previous order.
            if (WorldPopList.get(position).getStatus().equals(Order.completedStatus)) {
                holder.stateValue.setText(String.format("%s", Order.getStatusLabel(con, Order.completedStatus)));
                // Completed and processing both use the green button colour for label and value.
                holder.stateValue.setTextColor(con.getResources().getColor(R.color.color_btn_green));
                holder.stateLabel.setTextColor(con.getResources().getColor(R.color.color_btn_green));
            } else if (WorldPopList.get(position).getStatus().equals(Order.pendingStatus)) {
                holder.stateValue.setText(String.format("%s", Order.getStatusLabel(con, Order.pendingStatus)));
                holder.stateValue.setTextColor(con.getResources().getColor(R.color.color_actionbar));
                // Pending is the only case where label and value get different colours: the value
                // uses the action bar colour and the label uses the platform's light red.
                holder.stateLabel.setTextColor(con.getResources().getColor(android.R.color.holo_red_light));
            } else if (WorldPopList.get(position).getStatus().equals(Order.processingStatus)) {
                holder.stateValue.setText(String.format("%s", Order.getStatusLabel(con, Order.processingStatus)));
                holder.stateValue.setTextColor(con.getResources().getColor(R.color.color_btn_green));
                holder.stateLabel.setTextColor(con.getResources().getColor(R.color.color_btn_green));
            } else if (WorldPopList.get(position).getStatus().equals(Order.onHoldStatus)) {
                holder.stateValue.setText(String.format("%s", Order.getStatusLabel(con, Order.onHoldStatus)));
                holder.stateValue.setTextColor(con.getResources().getColor(R.color.color_actionbar));
                holder.stateLabel.setTextColor(con.getResources().getColor(R.color.color_actionbar));
            } else if (WorldPopList.get(position).getStatus().equals(Order.cancelledStatus)) {
                holder.stateValue.setText(String.format("%s", Order.getStatusLabel(con, Order.cancelledStatus)));
                holder.stateValue.setTextColor(con.getResources().getColor(R.color.color_actionbar));
                holder.stateLabel.setTextColor(con.getResources().getColor(R.color.color_actionbar));
            } else if (WorldPopList.get(position).getStatus().equals(Order.refundedStatus)) {
                holder.stateValue.setText(String.format("%s", Order.getStatusLabel(con, Order.refundedStatus)));
                holder.stateValue.setTextColor(con.getResources().getColor(R.color.color_actionbar));
                holder.stateLabel.setTextColor(con.getResources().getColor(R.color.color_actionbar));
            } else if (WorldPopList.get(position).getStatus().equals(Order.failedStatus)) {
                holder.stateValue.setText(String.format("%s", Order.getStatusLabel(con, Order.failedStatus)));
                holder.stateValue.setTextColor(con.getResources().getColor(R.color.color_actionbar));
                holder.stateLabel.setTextColor(con.getResources().getColor(R.color.color_actionbar));
            }

            // The total goes through the same price formatting used for products, with the context
            // passed in.
            holder.priceValue.setText(Product.formatPrice(WorldPopList.get(position).getTotal(), con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
