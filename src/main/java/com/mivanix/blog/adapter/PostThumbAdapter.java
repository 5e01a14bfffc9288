/*
 * Binds posts to cells that show a title and thumbnail, inflated from a layout chosen by the
 * caller. That layout must hold views with the ids cell_adp_post_txt, cell_adp_post_img and
 * cell_adp_post_container. Context, colours and typefaces are static fields set by each
 * constructor and read by every holder built afterwards. A true fullWidth stretches each cell's
 * container across its parent.
 */
package com.mivanix.blog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.Api.HtmlUtils;
import com.mivanix.aftab8.R;
import com.valreria.setting.blogdb.PostItem;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class PostThumbAdapter extends RecyclerView.Adapter<PostThumbAdapter.ThumbViewHolder> {

    static Context context;
    static Typeface iconTypeface;
    static Typeface appTypeface;
    static ShopSettings jsonSettings;
    static PrefHelper colors;
    /**
     * A layout resource id that is inflated for every cell this adapter creates.
     */
    int itemLayout;
    private List<PostItem> items;
    /**
     * The boxed value is unboxed in onCreateViewHolder, so passing null would throw
     * NullPointerException there.
     */
    private Boolean fullWidth;

    public PostThumbAdapter(Context ctx, int il, List<PostItem> pi, Boolean fullWidth) {
        this.items = pi;
        // Unlike PostListAdapter, this stores the context exactly as it was passed in.
        context = ctx;
        colors = new PrefHelper(context);
        jsonSettings = new ShopSettings(colors.getString3("pref_jsonsetting", ""));
        appTypeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        itemLayout = il;
        this.fullWidth = fullWidth;
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder thumbViewHolder, int i) {
        thumbViewHolder.textView.setText(items.get(i).getTitle());
        String thumbUrl = HtmlUtils.getThumbnailUrl(items.get(i));

        // The image is restored on each bind, since a recycled holder may have been hidden after
        // an earlier failure.
        thumbViewHolder.imageView.setVisibility(View.VISIBLE);
        try {
            Glide.with(context).load(Product.encodeUrl(thumbUrl)).override(300, 0).into(thumbViewHolder.imageView);
        } catch (Exception e) {
            // INVISIBLE keeps the image's space, so failed cells keep the same size as the others.
            thumbViewHolder.imageView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.
                from(context).
                inflate(itemLayout, parent, false);
        ThumbViewHolder cvh = new ThumbViewHolder(itemView);

        // This overrides the width set in the layout. The params must be set again for the new
        // width to take effect.
        if (fullWidth) {
            ViewGroup.LayoutParams params = cvh.container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cvh.container.setLayoutParams(params);
        }
        return cvh;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    public static class ThumbViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        RelativeLayout container;

        ThumbViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.cell_adp_post_txt);
            imageView = itemView.findViewById(R.id.cell_adp_post_img);
            container = itemView.findViewById(R.id.cell_adp_post_container);
            // Text and background use the same stored list colours as the cards in
            // PostListAdapter, each read as a hex string with '#' added.
            textView.setTextColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_SELLOL_TXT", "000000")));
            textView.setTypeface(appTypeface);
            container.setBackgroundColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_SELLOL_BG", "ffffff")));
        }
    }
}
