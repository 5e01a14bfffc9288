/*
 * Reads the BannerItem that TripleBannerView.bind set as the tapped container's tag and passes its
 * type, value and title to ActionRouter with the owner's context.
 */
package app.banner;

import android.view.View;

import app.navigation.ActionRouter;
import app.page.parse.PageItem;

class TripleBannerTapListener implements View.OnClickListener {
    final TripleBannerView tripleBannerView;

    TripleBannerTapListener(TripleBannerView tripleBannerView) {
        this.tripleBannerView = tripleBannerView;
    }

    @Override
    public void onClick(View view) {
        PageItem.BannerItem tappedItem = (PageItem.BannerItem) view.getTag();
        new ActionRouter(tripleBannerView.context)
                .route(tappedItem.type, tappedItem.value, tappedItem.title);
    }
}
