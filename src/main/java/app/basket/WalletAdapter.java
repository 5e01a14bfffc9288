/*
 * Lists wallet transactions, each row showing the type, date, amount, balance and details. A
 * transaction whose trimmed type equals "credit" gets the credit wording and the green colour on
 * every text. Any other type, including an empty one, is shown as a removal in the action-bar
 * colour. Amounts and balances are rounded to whole numbers when they parse as numbers, shown as
 * raw text otherwise, and followed by the stored currency unit. The constructor fills static
 * fields that WalletViewHolder reads when created, so the newest adapter's values apply to the
 * holders of all instances.
 */
package app.basket;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model.WalletTransaction;
import com.valreria.setting.model2.Order;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder> {

    /**
     * Static and shared by every instance. The static holder class has no adapter reference and
     * reads typeface and directionHelper from here.
     */
    static Typeface typeface;
    static PrefHelper settings;
    private List<WalletTransaction> transactions;
    int layoutId;
    static Context context;
    static LocaleHelper directionHelper;
    /**
     * Parsed from the stored "pref_jsonsetting" preference. Nothing in this class reads it after
     * the constructor.
     */
    static ShopSettings jsonSettings;



    public WalletAdapter(Context context , int layoutId, List<WalletTransaction> transactions){
        this.transactions = transactions;
        this.layoutId=layoutId;
        this.context =context;
        settings=new PrefHelper(context);
        this.typeface= PrefHelper.getSelectedTypeface(context);

        jsonSettings=new ShopSettings(settings.getString3("pref_jsonsetting",""));

        directionHelper=new LocaleHelper(context);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletViewHolder holder,final int position) {
        // Both templates use '#' as the slot for the credit or removal word. String.replace
        // substitutes every '#' in the template, not just the first.
        String btype= context.getResources().getString(R.string.adp_wallet_trans_type);
        String bprice= context.getResources().getString(R.string.adp_wallet_trans_price);
        // The comparison is case-sensitive after trimming, so " credit " counts as credit but
        // "Credit" is shown as a removal.
        if(transactions.get(position).type.trim().equals("credit")) {
            btype = btype.replace("#",context.getResources().getString(R.string.adp_wallet_trans_type_credit));
            bprice = bprice.replace("#", context.getResources().getString(R.string.adp_wallet_trans_type_credit));
            // Every text view gets a colour in both branches, so a recycled row never keeps the
            // other type's colour.
            holder.typeText.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.walletLabel.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.walletValue.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.stockLabel.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.stockValue.setTextColor(context.getResources().getColor(R.color.color_btn_green));
            holder.descriptionText.setTextColor(context.getResources().getColor(R.color.color_btn_green));
        }else {
            btype = btype.replace("#",context.getResources().getString(R.string.adp_wallet_trans_type_removal));
            bprice = bprice.replace("#", context.getResources().getString(R.string.adp_wallet_trans_type_removal));
            holder.typeText.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.walletLabel.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.walletValue.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.stockLabel.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.stockValue.setTextColor(context.getResources().getColor(R.color.color_actionbar));
            holder.descriptionText.setTextColor(context.getResources().getColor(R.color.color_actionbar));
        }
        holder.walletLabel.setText(bprice);
        holder.typeText.setText(btype);
        holder.dateText.setText(String.format("%s", Order.localizeDateTime(transactions.get(position).date)));

        // Example: amount "1234.5" parses to 1234.5 and Math.round gives 1235, shown as "1235"
        // followed by the unit. "12,000" fails to parse and is shown as-is with the unit. A null
        // amount makes Double.valueOf throw NullPointerException, which this catch also handles,
        // so the row shows "null".
        try {
            Double temp = Double.valueOf(transactions.get(position).amount);
            long itemp = Math.round(temp);
            // The unit comes from the "DEFAULT_UNIT_APP" preference, defaulting to a toman label
            // with a leading space. It is appended with no separator, so any spacing must be part
            // of the stored value.
            holder.walletValue.setText(String.format("%s%s", String.valueOf(itemp), settings.getString3("DEFAULT_UNIT_APP", " تومان")));
        }catch (Exception ex){
            holder.walletValue.setText(String.format("%s%s", transactions.get(position).amount, settings.getString3("DEFAULT_UNIT_APP", " تومان")));

        }
        // The balance field is formatted the same way as the amount, with the same fallback to the
        // raw text.
        try {
            Double temp = Double.valueOf(transactions.get(position).balance);
            long itemp = Math.round(temp);
            holder.stockValue.setText(String.format("%s%s", String.valueOf(itemp), settings.getString3("DEFAULT_UNIT_APP", " تومان")));
        }catch (Exception ex){
            holder.stockValue.setText(String.format("%s%s", transactions.get(position).balance, settings.getString3("DEFAULT_UNIT_APP", " تومان")));

        }

        // The description puts the title resource on the first line and the transaction's details
        // on the second.
        holder.descriptionText.setText(String.format("%s\n%s",context.getResources().getString(R.string.act_charg_wallet_title_des), transactions.get(position).details));
        holder.stockLabel.setText(context.getResources().getString(R.string.act_charg_stock_wallet));
    }

    public static class WalletViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        TextView dateText;
        TextView walletLabel;
        TextView walletValue;
        TextView stockLabel;
        TextView stockValue;
        TextView descriptionText;

        /**
         * Relies on the static typeface and directionHelper, so a WalletAdapter must be
         * constructed first. Each view is looked up and styled once per holder, not on every bind.
         */
        WalletViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.cell_wallet_txt_type);
            typeText.setTypeface(typeface);
            typeText.setTextDirection(directionHelper.getTextDirection());
            dateText = (TextView) itemView.findViewById(R.id.cell_wallet_txt_date);
            dateText.setTypeface(typeface);
            dateText.setTextDirection(directionHelper.getTextDirection());
            walletLabel = (TextView) itemView.findViewById(R.id.cell_wallet_txt_pwallet);
            walletLabel.setTypeface(typeface);
            walletLabel.setTextDirection(directionHelper.getTextDirection());
            walletValue = (TextView) itemView.findViewById(R.id.cell_wallet_txt_val_pwallet);
            walletValue.setTypeface(typeface);
            walletValue.setTextDirection(directionHelper.getTextDirection());
            stockLabel = (TextView) itemView.findViewById(R.id.cell_wallet_txt_stock);
            stockLabel.setTypeface(typeface);
            stockLabel.setTextDirection(directionHelper.getTextDirection());
            stockValue = (TextView) itemView.findViewById(R.id.cell_wallet_txt_val_stock);
            stockValue.setTypeface(typeface);
            stockValue.setTextDirection(directionHelper.getTextDirection());
            descriptionText=(TextView) itemView.findViewById(R.id.cell_wallet_txt_des);
            descriptionText.setTypeface(typeface);
            descriptionText.setTextDirection(directionHelper.getTextDirection());
        }
    }
}
