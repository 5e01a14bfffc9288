/*
 * Binds the parsed subdomain items to rows that show a title and an icon loaded with Glide. The
 * constructor stores context and typefaces in static fields that the static ItemViewHolder reads.
 * So an adapter must be constructed before any holder is created, and the last adapter built sets
 * these fields for all of them.
 */
package com.mivanix.SubDomain;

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
import com.valreria.setting.api.ApiUrls;

import java.util.List;

public class SubDomainAdapter extends RecyclerView.Adapter<SubDomainAdapter.ItemViewHolder> {
    private List<SubDomainItem> items;
    static Context context;
    static Typeface typeface;
    static Typeface iconFont;

    public SubDomainAdapter(Context context, List<SubDomainItem> superCategories) {
        this.items = superCategories;
        this.context = context;
        typeface = com.valreria.setting.prefs.PrefHelper.getSelectedTypeface(context);
        iconFont = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");

    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Reset on each bind because a recycled holder may still be invisible from an earlier
        // failed load.
        holder.icon.setVisibility(View.VISIBLE);
        try {
            // The icon URL goes through ApiUrls.encodeUrl first. Any exception from that or from
            // Glide hides the icon instead of crashing the bind.
            Glide.with(context).load(ApiUrls.encodeUrl(items.get(position).getIconUrl())).into(holder.icon);
        } catch (Exception er) {
            holder.icon.setVisibility(View.INVISIBLE);
        }


        holder.title.setText(items.get(position).getTitle());


    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_adp_subdomain, parent, false);
        ItemViewHolder ep = new ItemViewHolder(view);
        return ep;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.cell_adb_subdomain_title);
            icon = (ImageView) itemView.findViewById(R.id.cell_adb_subdomain_img);
            // typeface is the static field set by the adapter constructor.
            title.setTypeface(typeface);
        }
    }
}
