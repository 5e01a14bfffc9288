/*
 * Builds a product-list URL from an IdListRequest and fetches it through a new HttpTask per call,
 * with ResultParser parsing the reply and passing products or errors to the ItemsListener. The
 * context and listener fields are read by ResultParser.
 */
package app.network;

import android.content.Context;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.model2.Product;

import java.util.List;

public class ItemLoader {

    public interface ItemsListener {

        void onItemsLoaded(List<Product> items);

        void onError(Exception ex);
    }

    Context context;
    ItemsListener listener;
    private IdListRequest request;

    public ItemLoader(Context context, IdListRequest request, ItemsListener listener) {

        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    /**
     * The first matching rule wins: category, then tag, then a non-empty id list, then the vendor
     * (or all products) fallback. The id list branch ignores the page number.
     */
    public void fetch(int page) {

        String url;
        // The request's string fields are compared with equals, so categoryIds, tag and filter
        // must not be null.
        if (!request.categoryIds.equals("")) {

            url = ApiUrls.productsByCatAuthorUrl(context, request.count, page, request.categoryIds, request.sort, request.vendorId);

        } else if (!request.tag.equals("")) {

            url = ApiUrls.productsByCatUrl(context, request.count, page, request.tag, request.sort);

        } else if (request.getIdList().size() > 0) {

            url = ApiUrls.relatedProductsUrl(context, request.getIdsParam());

        } else {

            // This fallback calls the same URL builder as the category branch, with categoryIds
            // empty.
            url = ApiUrls.productsByCatAuthorUrl(context, request.count, page, request.categoryIds, request.sort, request.vendorId);
        }

        HttpTask task = new HttpTask(context);
        task.setCallback(new ResultParser(this));

        // An empty filter sends a GET; otherwise the filter becomes form parameters and the
        // request is a POST.
        if (request.filter.equals("")) {

            task.loadUrl(url);

        } else {

            task.loadWithParams(url, ApiUrls.filterParams(request.filter));
        }
    }
}
