/*
 * Opens Act_CustomCat against the shop server from ShopTestSupport, waits for its category list,
 * and walks it with CategoryItemClickListener. A click on a parent replaces the list with its
 * children and sets the title, a click on a leaf starts Act_Plist with that leaf's ids, and back
 * climbs one level. CategoryDatabase is read directly to check that the whole tree was cached, not
 * just the level on screen.
 */
package com.mivanix.modules.customcategory.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivanix.WCommerce.Act_Plist;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.category.cache.CategoryDatabase;
import app.network.IdListRequest;

/**
 * The custom category module: the tree comes from the stand-in shop, is cached in
 * CategoryDatabase and is walked level by level; a leaf opens its product list.
 */
@RunWith(AppTestRunner.class)
public class CustomCategoryTest extends ShopTestSupport {

    @Test
    public void categoriesLoadAreWalkedAndALeafOpensItsProducts() throws Exception {
        Act_CustomCat act = Robolectric.buildActivity(Act_CustomCat.class).setup().get();
        waitFor(() -> !act.categories.isEmpty());
        // top level: Clothing and Electronics
        assertEquals(2, act.categories.size());
        assertEquals("Clothing", act.categories.get(0).getName());
        CategoryDatabase database = new CategoryDatabase(ctx);
        database.open();
        // "1 = 1" matches every row, so the cache holds six categories across all levels, although
        // only two are at the top.
        assertEquals(6, database.queryCategories("1 = 1").size());
        database.close();

        new CategoryItemClickListener(act).onItemClick(null, 0);
        assertEquals("Clothing", act.titleText.getText().toString());
        assertEquals("Shirts", act.categories.get(0).getName());

        new CategoryItemClickListener(act).onItemClick(null, 0);
        Intent list = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_Plist.class.getName(), list.getComponent().getClassName());
        // The product list gets its category ids as an IdListRequest JSON string under EXTRA_IDS;
        // for this leaf the id is "shirts".
        assertEquals("shirts", IdListRequest.fromJsonString(list.getStringExtra(Act_Plist.EXTRA_IDS)).categoryIds);

        // back climbs from the leaf's level to the top
        act.onBackPressed();
        assertEquals(2, act.categories.size());
        // Back from an inner level climbs the tree without closing the activity.
        assertTrue(!act.isFinishing());
    }
}
