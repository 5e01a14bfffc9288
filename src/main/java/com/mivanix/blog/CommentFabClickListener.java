/*
 * Every tap opens the comment dialog through ActViewPost.showCommentDialog for the post id fixed
 * at construction, so a listener built for one post keeps pointing at that post.
 */
package com.mivanix.blog;

import android.view.View;

/**
 * Comment button of the post screen: opens the dialog for writing a comment on this post.
 */
class CommentFabClickListener implements View.OnClickListener {
    final ActViewPost post;
    final int commentCount;
    final int postId;

    CommentFabClickListener(ActViewPost post, int commentCount, int postId) {
        this.post = post;
        this.commentCount = commentCount;
        this.postId = postId;
    }

    @Override
    public void onClick(View view) {
        post.showCommentDialog(postId);
    }
}
