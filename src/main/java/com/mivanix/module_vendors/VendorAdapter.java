/*
 * Binds a list of vendors to RecyclerView rows that show each store's name and icon. The
 * constructor stores the list and row layout, and fills static fields with the context, fonts,
 * preferences and locale helper. VendorViewHolder reads appTypeface and rtlHelper from those
 * static fields, so holders can only be built after an adapter exists. Because the fields are
 * static, the most recently built adapter's values apply to every instance.
 */
package com.mivanix.module_vendors;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class VendorAdapter extends RecyclerView.Adapter<VendorAdapter.VendorViewHolder> {
    int layoutId;
    private List<Vendor> vendors;
    /**
     * Static so that the static VendorViewHolder can read them; each new adapter overwrites them.
     */
    static Typeface appTypeface;
    static Typeface iconTypeface;
    static PrefHelper settings ;
    static ShopSettings jsonSettings ;
    static Context context;
    static LocaleHelper rtlHelper;

    public VendorAdapter(Context context,int layoutId, List<Vendor> vendors) {
        // The list is kept by reference, so later changes the caller makes to it appear at the
        // next bind.
        this.vendors = vendors;
        VendorAdapter.context = context;
        appTypeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        settings = new PrefHelper(context);
        jsonSettings = new ShopSettings(settings.getString3("pref_jsonsetting", ""));
        this.layoutId = layoutId;
        rtlHelper = new LocaleHelper(context);
    }

    @Override
    public void onBindViewHolder(VendorViewHolder holder, int position) {
        // Visibility is reset on every bind, because a recycled holder may have been hidden by an
        // earlier failed load.
        holder.image.setVisibility(View.VISIBLE);
        holder.title.setText(vendors.get(position).getStoreName());
        try {
            // Glide loads the icon asynchronously, so only an exception thrown by this call itself
            // hides the image.
            Glide.with(context)
                    .load(vendors.get(position).getIcon()).into(holder.image);


        } catch (Exception e) {
            holder.image.setVisibility(View.GONE);

        }
    }

    @Override
    public VendorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // since RecyclerView attaches rows itself.
        View v = mInflater.inflate(layoutId, parent, false);
        VendorViewHolder holder = new VendorViewHolder(v);
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return vendors.size();
    }

    public static class VendorViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        VendorViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.cell_vandor_img);
            title = (TextView) itemView.findViewById(R.id.cell_vandor_txt);
            // Direction and font come from the static fields set by the adapter constructor.
            title.setTextDirection(rtlHelper.getTextDirection());
            title.setLayoutDirection(rtlHelper.getLayoutDirection());
            title.setTypeface(appTypeface);
        }

    }

}
