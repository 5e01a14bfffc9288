/*
 * Reads the BannerItem that QuadBannerView.bind stored as the tapped cell's tag and passes its
 * type, value and title to a new ActionRouter built on the owner's context.
 */
package app.banner;

import android.view.View;

import app.navigation.ActionRouter;
import app.page.parse.PageItem;

/**
 * Opens the action associated with a quad banner item.
 */
class QuadBannerTapListener implements View.OnClickListener {
    final QuadBannerView owner;

    QuadBannerTapListener(QuadBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PageItem.BannerItem tappedItem = (PageItem.BannerItem) view.getTag();
        new ActionRouter(owner.context)
                .route(tappedItem.type, tappedItem.value, tappedItem.title);
    }
}
