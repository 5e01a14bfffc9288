/*
 * Binds a list of reviews into a RecyclerView, one inflated row per review showing author, content
 * and star rating. The constructor loads the typeface, preferences, shop settings and locale
 * helper into static fields, and the static ReviewHolder reads them when each row is built. A
 * holder should therefore be created only after an adapter has been constructed. The list is kept
 * by reference, so callers that add to it must notify the adapter themselves.
 */
package com.mivanix.module_vendors;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
    /**
     * These are shared across all instances: constructing a second adapter replaces these values
     * for rows created afterwards by the first one too.
     */
    static Context context;
    static PrefHelper preferences;
    static ShopSettings jsonSettings;
    static Typeface typeface;
    static Typeface iconTypeface;
    static LocaleHelper rtlHelper;

    int layoutResId;

    private List<Review> reviews;

    /**
     * layoutResId is the row layout to inflate; it must contain the ratingBar, textView_title and
     * textView_content views that ReviewHolder looks up.
     */
    public ReviewAdapter(Context context, int layoutResId,  List<Review> reviews) {
        this.reviews = reviews;
        this.context = context;
        typeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
        preferences = new PrefHelper(context);
        // Shop settings are built from the JSON string stored under pref_jsonsetting, with an
        // empty string passed when nothing is stored.
        jsonSettings = new ShopSettings(preferences.getString3("pref_jsonsetting", ""));
        this.layoutResId = layoutResId;
        // This is set last, and ReviewHolder depends on it for every row's text and layout
        // direction.
        rtlHelper = new LocaleHelper(context);
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(context).inflate(layoutResId, parent, false);

        return new ReviewHolder(v);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        // Each getter reads the review at this position; a review parsed without author or content
        // passes null here, and a missing rating shows as zero stars.
        holder.authorView.setText(reviews.get(position).getAuthor());
        holder.contentView.setText(reviews.get(position).getContent());
        // The double rating is narrowed to float for the RatingBar; a value like 4.5 is unchanged.
        holder.ratingBar.setRating((float) reviews.get(position).getRating());
    }

    @Override
    public int getItemCount() {
        // This reads the live list size, so additions made elsewhere appear after a notify call.
        return reviews.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * A static nested holder, so it reaches the adapter's settings only through the static fields
     * set in the constructor.
     */
    public static class ReviewHolder extends RecyclerView.ViewHolder {

        TextView authorView, contentView;
        RatingBar ratingBar;

        ReviewHolder(View itemView) {
            super(itemView);
            ratingBar = ((RatingBar) itemView.findViewById(R.id.ratingBar));
            // Text and layout direction for all three views come from the shared locale helper.
            ratingBar.setTextDirection(rtlHelper.getTextDirection());
            ratingBar.setLayoutDirection(rtlHelper.getLayoutDirection());

            authorView = ((TextView) itemView.findViewById(R.id.textView_title));
            contentView = ((TextView) itemView.findViewById(R.id.textView_content));
            authorView.setTextDirection(rtlHelper.getTextDirection());
            authorView.setLayoutDirection(rtlHelper.getLayoutDirection());
            contentView.setTextDirection(rtlHelper.getTextDirection());
            contentView.setLayoutDirection(rtlHelper.getLayoutDirection());
            // Only the two text views get the selected typeface; the rating bar keeps its own.
            authorView.setTypeface(typeface);
            contentView.setTypeface(typeface);
        }
    }
}
