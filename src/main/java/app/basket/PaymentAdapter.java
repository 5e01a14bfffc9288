/*
 * Shows payment gateways in a RecyclerView as radio buttons with optional icons, checking the row
 * whose id equals the public selectedId. selectedId starts at -1, so nothing is checked, except
 * that the constructor preselects a single gateway; nothing else in this adapter changes it.
 * Context, typeface and LocaleHelper sit in static fields that the holder's constructor reads, so
 * an adapter must exist before holders are built.
 */
package app.basket;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.PaymentGateway;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.RadioButton;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {
    private List<PaymentGateway> items;
    static Context context;
    static LocaleHelper direction;
    int layoutRes;
    /**
     * -1 means no selection. It is compared, after trimming both sides, against each gateway id.
     */
    public String selectedId="-1";

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        RadioButton radio;
        ImageView image;

        PaymentViewHolder(View itemView) {
            super(itemView);
            radio = (RadioButton) itemView.findViewById(R.id.cell_adp_paymethod_rd);
            radio.setTextDirection(direction.getTextDirection());
            radio.setLayoutDirection(direction.getLayoutDirection());
            image = (ImageView) itemView.findViewById(R.id.cell_adp_paymethod_img);
            radio.setTypeface(typeface);

        }
    }

    static Typeface  typeface;
    static PrefHelper settings;
    public PaymentAdapter(Context con, int layout, List<PaymentGateway> data){
        items = data;
        context = con;
        layoutRes=layout;
        typeface= PrefHelper.getSelectedTypeface(con);
        settings=new PrefHelper(context);
        direction=new LocaleHelper(context);

        //لزمه تلیک روی اولین رادیو باتن خوره
        if (items.size()==1){
            // With exactly one gateway, its trimmed id becomes the selection so that radio starts
            // checked; an empty list keeps -1.
            selectedId=items.get(0).getId().trim();
        }
    }


    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        holder.radio.setText(items.get(position).getTitle());

        // Both branches set the checked state because a recycled holder may still show the
        // previous row's state.
        if (selectedId.trim().equals(items.get(position).getId().trim())){
            holder.radio.setChecked(true);
        }else {
            holder.radio.setChecked(false);
        }

        holder.image.setVisibility(View.VISIBLE);

        try {
            // A null or empty icon, or any exception while starting the load, hides the image. The
            // image is made visible first because holders are reused.
            if (items.get(position).getIcon()!=null &&
                    !items.get(position).getIcon().equals("")) {
                Glide.
                        with(context)
                        .load(Product.encodeUrl(items.get(position).getIcon()))
                        .override(300,0)
                        .into(holder.image);
            }else {
                holder.image.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            holder.image.setVisibility(View.GONE);
        }

    }



    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(layoutRes, parent, false);
        return new PaymentViewHolder(view);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
