/*
 * Binds blog posts to cards that show a title, date, HTML excerpt, thumbnail and comment text.
 * Context, typefaces, locale helper and colour preferences are static fields set by each
 * constructor call, so the latest adapter's values apply to every holder created afterwards by any
 * instance. Each holder reads these fields when it is built, so an adapter must be constructed
 * before any holder exists. The date format follows the layout direction, and colours come from
 * stored hex strings.
 */
package com.mivanix.blog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.Api.HtmlUtils;
import com.mivanix.aftab8.R;
import com.mivanix.blog.ActViewPost;
import com.valreria.setting.blogdb.PostItem;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.Order;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.PostViewHolder> {

    /**
     * Holds the application context taken from the one passed in, so this static field keeps no
     * reference to a screen.
     */
    static Context context;
    static LocaleHelper textDirection;
    static Typeface iconTypeface;
    static Typeface appTypeface;
    /**
     * Parsed from the stored JSON settings string, which defaults to empty.
     */
    static ShopSettings jsonSettings;
    static PrefHelper colors;
    /**
     * The caller's list is kept by reference, so the size and rows follow any changes the owner
     * makes to it.
     */
    private List<PostItem> items;

    public PostListAdapter(Context ctx, List<PostItem> pi) {
        this.items = pi;
        context = ctx.getApplicationContext();
        colors = new PrefHelper(context);
        textDirection = new LocaleHelper(context);
        jsonSettings = new ShopSettings(colors.getString3("pref_jsonsetting", ""));
        appTypeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
    }

    @Override
    public void onBindViewHolder(PostViewHolder postViewHolder, int i) {

        // equals is called on the status, so every post needs a non-null comment status; any value
        // other than "open" counts as closed.
        if (items.get(i).getCommentStatus().equals("open")) {
            postViewHolder.commentView.setVisibility(View.VISIBLE);
        } else {
            postViewHolder.commentView.setVisibility(View.INVISIBLE);
        }
        // Right-to-left layouts format the date through ActViewPost.formatDate, while all others
        // use Order.normalizeDate.
        if (textDirection.getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
            postViewHolder.date.setText(ActViewPost.formatDate(items.get(i).getDate()));
        } else {
            postViewHolder.date.setText(Order.normalizeDate(items.get(i).getDate()));
        }
        String excrept = HtmlUtils.getExcerpt(items.get(i));
        // The excerpt is HTML and is rendered to styled text rather than shown raw.
        postViewHolder.contentView.setText(Html.fromHtml(excrept));

        String thumbUrl = HtmlUtils.getThumbnailUrl(items.get(i));
        // The image is made visible again on each bind, because a recycled holder may have been
        // hidden by an earlier failed load.
        postViewHolder.image.setVisibility(View.VISIBLE);
        try {
            // Any exception thrown while building or starting this Glide request hides the image
            // for this row instead of failing the bind.
            Glide.with(postViewHolder.itemView.getContext()).load(Product.encodeUrl(thumbUrl)).override(300, 0).into(postViewHolder.image);
        } catch (Exception e) {
            postViewHolder.image.setVisibility(View.GONE);
        }
        postViewHolder.titleView.setText(items.get(i).getTitle());
        // A count of 3 shows the comments label followed by ": 3"; a count of zero or less shows
        // the noCommentCount string.
        if (items.get(i).getCommentCount() > 0) {
            postViewHolder.commentView.setText(context.getResources()
                    .getString(R.string.comments) + ": " + items.get(i).getCommentCount());
        } else {
            postViewHolder.commentView.setText(R.string.noCommentCount);
        }
        postViewHolder.commentView.setVisibility(View.GONE);

    }


    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates against the parent without attaching, so the RecyclerView adds the view itself
        // while the parent's layout params still apply.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.list_post_one, parent, false);

        return new PostViewHolder(itemView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is static but reads the adapter's static fields while it is built.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        TextView date, titleView, commentView, contentView;
        LinearLayout header, footer, container;
        ImageView image;


        PostViewHolder(View postView) {
            super(postView);
            header = (LinearLayout) postView.findViewById(R.id.list_post_one_header);
            date = (TextView) postView.findViewById(R.id.list_post_one_date);
            // Every text view takes its direction from the shared LocaleHelper so that it matches
            // the app's locale.
            date.setTextDirection(textDirection.getTextDirection());
            titleView = (TextView) postView.findViewById(R.id.list_post_one_title);
            titleView.setTextDirection(textDirection.getTextDirection());
            footer = (LinearLayout) postView.findViewById(R.id.list_post_one_footer);
            commentView = (TextView) postView.findViewById(R.id.list_post_one_comment);
            commentView.setTextDirection(textDirection.getTextDirection());
            image = (ImageView) postView.findViewById(R.id.list_post_one_img);
            container = (LinearLayout) postView.findViewById(R.id.background_list_post_one);
            contentView = (TextView) postView.findViewById(R.id.lst_post_one_txt_content);
            contentView.setTextDirection(textDirection.getTextDirection());

            // Each colour is a stored hex string without '#', so a default such as ffffff becomes
            // #ffffff. A stored value that is not a valid colour makes Color.parseColor throw
            // IllegalArgumentException while the holder is built.
            container.setBackgroundColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_SELLOL_BG", "ffffff")));
            contentView.setTextColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_SELLOL_TXT", "000000")));

            header.setBackgroundColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_HEADER_BG", "820002")));
            titleView.setTextColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_HEADER_TXT", "f7f7f7")));

            footer.setBackgroundColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_FOOTER_BG", "f0f0f0")));
            // The comment text and the date share the footer text colour.
            commentView.setTextColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_FOOTER_TXT", "404040")));
            date.setTextColor(Color.parseColor("#" + colors.getString3("COLOR_BLOG_FOOTER_TXT", "404040")));

            titleView.setTypeface(appTypeface);
            date.setTypeface(appTypeface);
            commentView.setTypeface(appTypeface);
            contentView.setTypeface(appTypeface);
        }
    }
}
