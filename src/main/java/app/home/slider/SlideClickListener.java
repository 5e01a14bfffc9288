/*
 * Turns a tap on a slide button into navigation. The button's type string is first mapped to a
 * numeric code. That code then picks the Navigator screen and whether the button's value goes into
 * the request's category ids, into its tag, or straight to a URL. A new Navigator is built from
 * the adapter's context on each tap.
 */
package app.home.slider;

import android.view.View;

import app.navigation.Navigator;
import app.network.IdListRequest;

class SlideClickListener implements View.OnClickListener {
    final ButtonItem item;
    final SlideAdapter adapter;

    SlideClickListener(SlideAdapter slideAdapter, ButtonItem item) {
        this.adapter = slideAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // 0 = category, 1 = tag, 2 = link, 3 = sub category, -1 = no action
        int type = -1;
        // Matching is exact and case-sensitive, so "Category" maps to -1; a null type would throw
        // NullPointerException in this switch.
        switch (item.getType()) {
            case "category":
                type = 0;
                break;
            case "tag":
                type = 1;
                break;
            case "sub_cat_product":
                type = 3;
                break;
            case "link":
                type = 2;
                break;
            default:
                type = -1;
        }
        // Types 0 and 3 both put the value in categoryIds but open different screens: 0 opens
        // product data, 3 opens the category screen.
        switch (type) {
            case 0: {
                IdListRequest request = new IdListRequest();
                request.categoryIds = item.value;
                Navigator navigator = new Navigator(adapter.context);
                navigator.openProductData(request);
                break;
            }
            case 3: {
                IdListRequest request = new IdListRequest();
                request.categoryIds = item.value;
                Navigator navigator = new Navigator(adapter.context);
                navigator.openCategory(request);
                break;
            }
            // A tag opens the same product screen as a category and differs only in which request
            // field carries the value.
            case 1: {
                IdListRequest request = new IdListRequest();
                request.tag = item.value;
                Navigator navigator = new Navigator(adapter.context);
                navigator.openProductData(request);
                break;
            }
            // Unknown types end up here, and the tap does nothing.
            case -1: {
                break;
            }
            // The link value goes to openUrl unchanged, with no check here.
            case 2: {
                Navigator navigator = new Navigator(adapter.context);
                navigator.openUrl(item.value);
                break;
            }
        }
    }
}
