/*
 * Blog tests that start from the splash's sync against ShopServer and build each blog screen from
 * the intent Navigator starts. They read the activities' package-visible fields, such as posts,
 * categories and emptyText, together with the server's records of requests and comments. They wait
 * with waitFor wherever the app loads in the background. ActBlog.pageSize and loadingFlag are
 * static, so tearDown puts them back for the next test.
 */
package com.mivanix.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.aftab8.ShopTestSupport;
import com.valreria.setting.blogdb.BlogDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.banner.PostsListView;
import app.navigation.Navigator;

/**
 * The blog against the stand-in shop: the post list with its category drawer and paging, the
 * posts of one category, reading a post with comment and share, and the home posts section.
 */
@RunWith(AppTestRunner.class)
public class BlogTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        // the splash's sync stores the blog categories in blog.db
        sync(ctx);
        // sync only waits for the product categories, and the blog categories may land later. So
        // this waits for the two root (parent=0) categories themselves.
        waitFor(() -> categoryCount() == 2);
    }

    @After
    public void tearDown() {
        // Static fields outlive the test in the same JVM. Without this, a page size of 2 or a load
        // left flagged would carry into the next test.
        ActBlog.pageSize = 30;
        ActBlog.loadingFlag = false;
    }

    /**
     * Counts root categories only, opening and closing the DAO on each call so that every poll
     * reads the database as it is now.
     */
    int categoryCount() {
        BlogDao dao = new BlogDao(ctx);
        dao.open();
        int n = dao.queryCategories("parent=0").size();
        dao.close();
        return n;
    }

    /**
     * 2000 px of height gives every loaded row room on screen, so the last one is laid out when
     * the scroll handler looks.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void postListPagesOnScrollCachesPostsAndOpensPostsAndCategories() throws Exception {
        // A page size of 2 against the shop's three posts gives a first page of 2 and a second
        // page of 1; tearDown restores it.
        ActBlog.pageSize = 2;
        new Navigator(ctx).openBlog("Blog");
        ActBlog blog = Robolectric.buildActivity(ActBlog.class, nextStarted()).setup().get();
        waitFor(() -> blog.posts.size() == 2);
        assertEquals("Summer sale", blog.posts.get(0).getTitle());
        assertEquals(View.GONE, blog.emptyText.getVisibility());

        // scrolled to the end of a full page: the next page is asked from offset 2
        layout(blog.postList);
        // Calls the handler directly with a downward dy of 10, as the list does when scrolled.
        new ScrollHandler(blog).onScrolled(blog.postList, 0, 10);
        waitFor(() -> blog.posts.size() == 3);
        assertEquals("New phones arrived", blog.posts.get(2).getTitle());
        // the last page was short: scrolling asks for nothing more
        layout(blog.postList);
        new ScrollHandler(blog).onScrolled(blog.postList, 0, 10);
        // The second page held 1 of 2, so paging stops. After the second scroll the server has
        // still seen only two gpost requests, one per page.
        assertEquals(2, server.requests().stream().filter(r -> r.contains("gpost")).count());

        BlogDao dao = new BlogDao(ctx);
        // Loaded posts are cached: this polls blog.db until the third post, id 203, is there.
        waitFor(() -> {
            dao.open();
            int n = dao.queryPosts("post_id=203").size();
            dao.close();
            return n == 1;
        });

        // the drawer lists the root categories; the left bar button opens it
        assertEquals(2, blog.drawerList.getAdapter().getCount());
        // The drawer can only open once it has a size, so it is measured and laid out at 480 by
        // 800 first.
        blog.drawerLayout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        blog.drawerLayout.layout(0, 0, 480, 800);
        blog.findViewById(R.id.linearLayout_left_icon).performClick();
        // Opening animates. Up to 20 rounds of 100 ms on the looper clock, with computeScroll
        // stepping the drawer's scroller, allow at most 2 s before the assert.
        for (int i = 0; i < 20 && !blog.drawerLayout.isDrawerOpen(blog.leftDrawer); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            blog.drawerLayout.computeScroll();
        }
        assertTrue(blog.drawerLayout.isDrawerOpen(blog.leftDrawer));
        // Position 1 is the second root category; its term id must arrive at ActFilter as the
        // cat_id string extra.
        blog.drawerList.performItemClick(null, 1, 0);
        Intent filter = nextStarted();
        assertEquals(ActFilter.class.getName(), filter.getComponent().getClassName());
        assertEquals(String.valueOf(blog.categories.get(1).getTermId()), filter.getStringExtra("cat_id"));

        // Index 0 is the first post, so the opened screen must show its title and link.
        new PostClickListener(blog).onItemClick(null, 0);
        Intent read = nextStarted();
        ActViewPost post = Robolectric.buildActivity(ActViewPost.class, read).setup().get();
        assertEquals("Summer sale", titleOf(post));
        // The link is the server address plus a p query for id 201, the first post.
        assertEquals(server.url() + "/?p=201", post.link);
    }

    /**
     * The post screen shows its title on the collapsing toolbar, so it is read there.
     * String.valueOf turns a null title into the text "null".
     */
    static String titleOf(ActViewPost post) {
        android.support.design.widget.CollapsingToolbarLayout bar = post.findViewById(R.id._CollapsingToolbarLayout_act_view2);
        return String.valueOf(bar.getTitle());
    }

    @Test
    public void categoryScreenListsItsPostsAndAnEmptyCategoryShowsTheEmptyImage() throws Exception {
        new Navigator(ctx).openFilter(2, "Guides");
        ActFilter guides = Robolectric.buildActivity(ActFilter.class, nextStarted()).setup().get();
        // Category 2 holds two posts, and the first is checked by its title.
        waitFor(() -> guides.posts.size() == 2);
        assertEquals("Choosing running shoes", guides.posts.get(0).getTitle());
        assertEquals(View.GONE, guides.emptyImage.getVisibility());

        // Category 99 has no posts, so the list is hidden and the empty image shown; the test
        // waits on the image.
        new Navigator(ctx).openFilter(99, "");
        ActFilter empty = Robolectric.buildActivity(ActFilter.class, nextStarted()).setup().get();
        waitFor(() -> empty.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.posts.size());
        assertEquals(View.GONE, empty.postList.getVisibility());
    }

    @Test
    public void postOpenedByIdIsLoadedCommentedAndShared() throws Exception {
        new Navigator(ctx).openPost(202);
        ActViewPost post = Robolectric.buildActivity(ActViewPost.class, nextStarted()).setup().get();
        // isLoaded turns true once the post fetched by id has arrived, and by then the loader must
        // be gone.
        waitFor(() -> post.isLoaded);
        assertEquals("Choosing running shoes", titleOf(post));
        assertEquals(View.GONE, post.loaderLayout.getVisibility());

        post.shareFab.performClick();
        Intent chooser = nextStarted();
        // The share goes through a chooser, so the share intent itself is the chooser's
        // EXTRA_INTENT, carrying the post's link as its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.url() + "/?p=202", share.getStringExtra(Intent.EXTRA_TEXT));

        // a comment with an empty text is refused and the dialog stays open
        int before = server.comments().size();
        post.commentFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_comment_dialog_name)).setText("Reza");
        ((EditText) dialog.findViewById(R.id.editText_comment_dialog_email)).setText("reza@example.com");
        // Name and email are filled but the comment is empty: the send is refused in the app, the
        // dialog stays, and the server's comment count does not change.
        dialog.findViewById(R.id.button_comment_send).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(before, server.comments().size());

        ((EditText) dialog.findViewById(R.id.editText_comment_dialog_commentContent)).setText("Very useful guide");
        dialog.findViewById(R.id.button_comment_send).performClick();
        // With the text filled, the dialog closes at once, before the request ends. The wait then
        // finds the new comment at index before.
        assertTrue(!dialog.isShowing());
        waitFor(() -> server.comments().size() == before + 1);
        assertEquals(202, server.comments().get(before).getInt("post_id"));
        assertEquals("Reza", server.comments().get(before).getString("author"));
    }

    @Test
    public void galleryOfAPostLoadsItsSlidesFromTheShop() throws Exception {
        new Navigator(ctx).openPost(203);
        ActViewPost post = Robolectric.buildActivity(ActViewPost.class, nextStarted()).setup().get();
        // The gallery is judged by the server being asked for the slide image, not by any screen
        // state.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/img/phone-front.png")));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/img/phone-front.png")));
    }

    @Test
    public void homePostsSectionShowsThePostsAndItsMoreButtonOpensTheCategory() throws Exception {
        // PostsListView is built on a plain Activity, with no app screen around it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PostsListView section = new PostsListView(home);
        section.loadPosts("From the blog", "1", true);
        RecyclerView list = section.findViewById(R.id.inflate_recyclerview_reclist);
        // Category 1's two posts fill the section's list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        section.findViewById(R.id.inflate_liner_btnmore).performClick();
        Intent more = nextStarted();
        assertEquals(ActFilter.class.getName(), more.getComponent().getClassName());
        // The more button passes the category id and the section title through to ActFilter.
        assertEquals("1", more.getStringExtra("cat_id"));
        assertEquals("From the blog", more.getStringExtra("title"));
    }
}
