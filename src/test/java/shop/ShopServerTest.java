package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.ShopTestSupport;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.model2.Order;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in shop answers the app's own request classes: login, register and an order round
 * trip, each built with the URLs and params of ApiUrls.
 */
@RunWith(AppTestRunner.class)
public class ShopServerTest extends ShopTestSupport {

    /**
     * Collects what a request task hands its listener.
     */
    static class Reply implements GetRequestWithDialogTask.ResponseListener, PostRequestTask.PostResponseListener {
        String body;
        Exception error;

        public void onResult(String string, int n) {
            body = string;
        }

        public void onResultDialog(String string, int n, LoadingDialog loadingDialog) {
            body = string;
        }

        public void onError(Exception e, int n) {
            error = e;
        }

        public void onErrorDialog(Exception e, int n, LoadingDialog loadingDialog) {
            error = e;
        }

        JSONObject json() throws Exception {
            waitFor(() -> body != null || error != null);
            if (error != null) throw error;
            assertNotNull("no reply", body);
            return new JSONObject(body);
        }
    }

    JSONObject get(String url) throws Exception {
        Reply reply = new Reply();
        GetRequestWithDialogTask task = new GetRequestWithDialogTask(ctx, url, false);
        task.setListener(reply);
        task.start();
        return reply.json();
    }

    JSONObject post(String url, ArrayList<NameValuePair> params) throws Exception {
        Reply reply = new Reply();
        PostRequestTask task = new PostRequestTask(ctx, url, params, false);
        task.setListener(reply);
        task.start();
        return reply.json();
    }

    @Test
    public void loginChecksTheStoredCustomer() throws Exception {
        JSONObject ok = get(ApiUrls.loginUrl(ctx, "ali", "secret1"));
        assertEquals(1, ok.getInt("error"));
        Customer customer = Customer.parseCustomer(ok.toString());
        assertEquals(1, customer.getId());
        assertEquals("ali@example.com", customer.getEmail());

        assertEquals(-3, get(ApiUrls.loginUrl(ctx, "ali", "wrong")).getInt("error"));
        assertEquals(-2, get(ApiUrls.loginUrl(ctx, "nobody", "secret1")).getInt("error"));
    }

    @Test
    public void registerAddsACustomerWhoCanThenLogIn() throws Exception {
        ArrayList<NameValuePair> params = ApiUrls.customerParams("nima@example.com", "Nima", "Ahmadi", "nima",
                "pw-1", "09120000009", "1 Azadi Sq", "Tehran", "THR", "1234567890");
        assertEquals(1, post(ApiUrls.postCustomerUrl(ctx), params).getInt("error"));
        // the same user name again is refused
        assertEquals(-2, post(ApiUrls.postCustomerUrl(ctx), params).getInt("error"));

        JSONObject login = get(ApiUrls.loginUrl(ctx, "nima", "pw-1"));
        assertEquals(1, login.getInt("error"));
        assertEquals("1 Azadi Sq", Customer.parseCustomer(login.toString()).getAddress());
        assertEquals("Nima", server.customer("nima").getString("first_name"));
    }

    @Test
    public void anOrderIsStoredPricedByTheShopAndListed() throws Exception {
        JSONArray items = new JSONArray().put(new JSONObject().put("product_id", 104).put("quantity", 2)
                .put("variation_id", "").put("price", 1).put("name", "Smart Phone"));
        JSONObject billing = new JSONObject().put("first_name", "Ali").put("last_name", "Karimi")
                .put("address_1", "12 Valiasr St").put("city", "Tehran").put("phone", "09120000001").put("floor", "3");
        JSONObject encoded = ApiUrls.encodedBillingParams(billing);
        JSONObject placed = post(ApiUrls.createOrderUrl(ctx), ApiUrls.createOrderParams(ctx, "1", items, encoded, encoded,
                ApiUrls.shippingMethodsArray("flat_rate", "Post", "20"), "ring twice", "bacs", "Bank transfer", "false",
                ApiUrls.couponLinesArray("{\"id\":7,\"code\":\"OFF10\",\"amount\":10}"), ApiUrls.metaArray(billing),
                "ali", "secret1"));
        assertEquals(1, placed.getInt("error"));
        // 2 x 900 from the store (not the price sent), less the coupon, plus post
        assertEquals("1810", placed.getJSONObject("orders").getString("total"));

        JSONObject listed = post(ApiUrls.ordersUrl(ctx), ApiUrls.orderFilterParams("1", "")).getJSONObject("out");
        assertEquals(1, listed.getInt("error"));
        List<Order> orders = ApiResponseParser.parseEntries(listed.getJSONArray("orders"));
        assertEquals(1, orders.size());
        assertEquals(placed.getString("order_key"), orders.get(0).getOrderKey());
        assertEquals("12 Valiasr St", orders.get(0).getShippingInfo().getString("address_1"));

        JSONObject phone = get(ApiUrls.productUrl(ctx, "104")).getJSONObject("product");
        assertEquals(3, phone.getInt("stock_quantity"));
        // a wrong password places nothing
        JSONObject refused = post(ApiUrls.createOrderUrl(ctx), ApiUrls.createOrderParams(ctx, "1", items, encoded, encoded,
                new JSONArray(), "", "bacs", "Bank transfer", "false", new JSONArray(), new JSONArray(), "ali", "bad"));
        assertEquals(-2, refused.getInt("error"));
        assertEquals(1, server.orders().size());
    }
}
