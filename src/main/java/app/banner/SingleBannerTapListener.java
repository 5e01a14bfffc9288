/*
 * Ignores the clicked view and routes the item last passed to SingleBanner.bind, using its type,
 * value and title, through a new ActionRouter.
 */
package app.banner;

import android.view.View;

import app.navigation.ActionRouter;

/**
 * Opens the action associated with a single banner item.
 */
class SingleBannerTapListener implements View.OnClickListener {
    final SingleBanner banner;

    SingleBannerTapListener(SingleBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        new ActionRouter(banner.context)
                .route(banner.item.type, banner.item.value, banner.item.title);
    }
}
