package app.network;

import android.content.Context;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.model2.Product;

import java.util.List;

/**
 * Builds the product-list URL from an IdListRequest and fetches it with an HttpTask.
 */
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
     * The first matching rule wins: author, then slug, then a non-empty id list, then the category
     * fallback. Only the author and slug branches take the page number into account.
     */
    public void fetch(int page) {

        String url;
        if (!request.author.equals("")) {

            url = ApiUrls.productsByCatAuthorUrl(context, request.categoryId, page, request.author, request.orderBy, request.brand);

        } else if (!request.slug.equals("")) {

            url = ApiUrls.productsByCatUrl(context, request.categoryId, page, request.slug, request.orderBy);

        } else if (request.getIdList().size() > 0) {

            url = ApiUrls.relatedProductsUrl(context, request.getIdsParam());

        } else {

            url = ApiUrls.productsByCatAuthorUrl(context, request.categoryId, page, request.author, request.orderBy, request.brand);
        }

        HttpTask task = new HttpTask(context);
        task.setCallback(new ResultParser(this));

        // An empty filter means a GET request. Any other filter is sent as POST form parameters at
        // the same URL.
        if (request.filter.equals("")) {

            task.loadUrl(url);

        } else {

            task.loadWithParams(url, ApiUrls.filterParams(request.filter));
        }
    }
}
