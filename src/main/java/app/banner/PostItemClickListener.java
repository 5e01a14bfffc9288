/*
 * Opens the post detail activity when a post cell is tapped, taking the tapped post by position
 * from the list the touch listener passes in.
 */
package app.banner;

import android.content.Intent;
import android.view.View;

import com.mivanix.blog.ActViewPost;
import com.valreria.setting.blogdb.PostItem;

import java.util.List;

import app.ui.touch.ItemTouchListener;

class PostItemClickListener implements ItemTouchListener.ItemClickListener
{

    final PostsLoadCallback owner;
    PostItemClickListener(PostsLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemClickWithItems(View view, int position, List<PostItem> items) {
        // The context is reached through the load callback's owning list view.
        Intent mintent = new Intent(owner.owner.context, ActViewPost.class);

        mintent.putExtra("id", items.get(position).getId());
        mintent.putExtra("parentList", "mainPost");
        mintent.putExtra("commentCount", items.get(position).getCommentCount());

        // The item's extra data is sent as the JSON string its toString produces.
        String mjson = items.get(position).extra.toString();
        mintent.putExtra("ext_jsonpost", mjson);

        owner.owner.context.startActivity(mintent);
    }
}
