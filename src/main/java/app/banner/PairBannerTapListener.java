/*
 * Reads the BannerItem that PairBannerView.bind stored as the tapped cell's tag and hands its
 * type, value and title to a new ActionRouter.
 */
package app.banner;

import android.view.View;

import app.navigation.ActionRouter;
import app.page.parse.PageItem;

class PairBannerTapListener implements View.OnClickListener {
    final PairBannerView pairView;

    PairBannerTapListener(PairBannerView pairBannerView) {
        this.pairView = pairBannerView;
    }

    @Override
    public void onClick(View view) {
        PageItem.BannerItem tappedItem = (PageItem.BannerItem) view.getTag();
        new ActionRouter(this.pairView.context)
                .route( tappedItem.type,
                        tappedItem.value,
                        tappedItem.title);
    }
}
