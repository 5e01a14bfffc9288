/*
 * Lists shipping methods as radio-button rows and checks the row whose id matches selectedValue
 * once both are trimmed. With exactly one method, the constructor preselects it. Otherwise
 * selectedValue starts as "-1", which matches no row unless a method's id is "-1". Like the other
 * adapters here, it keeps the typeface and context in static fields that the holder constructor
 * reads.
 */
package app.basket;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivanix.aftab8.R;
import com.valreria.setting.model.ShippingMethod;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.RadioButton;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    static Typeface typeface;
    static PrefHelper settings;
    private List<ShippingMethod> methods;
    int layoutId;
    static Context context;
    public String selectedValue="-1";

    public PaymentMethodAdapter(Context pcontext, int layoutId,List<ShippingMethod> methods){
        this.methods = methods;
        this.context =pcontext;
        this.layoutId=layoutId;
        this.typeface= PrefHelper.getSelectedTypeface(context);
        settings=new PrefHelper(context);
        // Example: a single method with id " 3 " makes selectedValue "3", so that row binds
        // checked.
        if(methods.size()==1){
            selectedValue=methods.get(0).getId().trim();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentMethodViewHolder holder,final int position) {
        holder.method =methods.get(position);
        holder.radioButton.setText(methods.get(position).getLabel());
        // Both branches set the state because holders are recycled. Without the else, a row reused
        // from a checked position would stay checked.
        if(selectedValue.trim().equals(methods.get(position).getId().trim())){
            holder.radioButton.setChecked(true);
        }else {
            holder.radioButton.setChecked(false);
        }
        // The listener attached here ignores clicks, so tapping a row does not change
        // selectedValue.
        holder.itemView.setOnClickListener(new PaymentMethodClickListener(this));
    }

    public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        ImageView imageView;
        /**
         * Set in onBindViewHolder to the ShippingMethod at the bound position.
         */
        public Object method;
        public final View itemView;
        PaymentMethodViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            radioButton  = (RadioButton) itemView.findViewById(R.id.cell_adp_paymethod_rd);
            imageView = (ImageView) itemView.findViewById(R.id.cell_adp_paymethod_img);
            radioButton.setTypeface(typeface);
            imageView.setVisibility(View.GONE);
        }
    }
}
