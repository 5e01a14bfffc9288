/*
 * Checks the query string that ItemLoader sends for each kind of IdListRequest by serving HTTP
 * from a local JDK HttpServer. setUp starts the server on a free port and writes its address into
 * the base_url preference, and each request's raw query is pushed onto a queue. fetch starts a
 * load, then keeps idling the main looper while it polls that queue, returning the first query or
 * null after about five seconds.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.mivanix.aftab8.AppTestRunner.class)
public class IdListRequestTest {

    private HttpServer server;
    private final LinkedBlockingQueue<String> queries = new LinkedBlockingQueue<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for base_url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the raw query is kept, so the path the loader requests is never checked.
            queries.add(exchange.getRequestURI().getRawQuery());
            // Every request gets an empty JSON array, because only the outgoing query matters
            // here.
            byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        new PrefHelper(context).putString2("base_url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once so the next test can start its own.
        server.stop(0);
    }

    private String fetch(IdListRequest request, int page) throws Exception {
        // Both callbacks are empty because the test checks what is sent, not what comes back.
        new ItemLoader(context, request, new ItemLoader.ItemsListener() {
            @Override
            public void onItemsLoaded(List<Product> items) {
            }

            @Override
            public void onError(Exception ex) {
            }
        }).fetch(page);
        String query = null;
        // Up to 50 rounds of 100 ms, about five seconds in all; idling the looper each round lets
        // main-thread work the loader posted run between polls.
        for (int i = 0; i < 50 && query == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            query = queries.poll(100, TimeUnit.MILLISECONDS);
        }
        return query;
    }

    /** A category, a tag and an id list each give their own product query; the request survives the trip to the list screen as JSON. */
    @Test
    public void buildsTheProductQueryOfEachKind() throws Exception {
        IdListRequest byCategory = new IdListRequest();
        byCategory.categoryIds = "12";
        byCategory.vendorId = "4";
        byCategory.sort = "orderby=price";
        byCategory.count = 5;
        // Paging comes first (count=5, page=2), then cat, author and the sort string as given.
        assertEquals("woo2app_product_cat&count=5&page=2&cat=12&author=4&orderby=price", fetch(byCategory, 2));

        IdListRequest byTag = IdListRequest.fromJsonString("{\"tag\":\"sale\"}");
        // With only a tag and no sort, count falls back to 10 and the query ends with a bare "&".
        assertEquals("woo2app_product_cat&count=10&page=1&tag=sale&", fetch(byTag, 1));

        IdListRequest byIds = new IdListRequest();
        byIds.setIds(Arrays.asList(3, 4));
        // Sent through JSON and back, as it is passed to the list screen, the id list must survive
        // unchanged.
        IdListRequest passed = IdListRequest.fromJsonString(byIds.toJsonString());
        assertEquals(Arrays.asList(3, 4), passed.getIdList());
        // An id list uses the related-products query and carries no count or page.
        assertEquals("woo2app_related&ids=3,4", fetch(passed, 1));
    }
}
