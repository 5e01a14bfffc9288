package shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the shop's server: the WordPress/WooCommerce site with the app's own plugin
 * endpoints (?GET_setting, ?woocats, ?woo2app_*, ?GET_login, ?POST_order, /valreria/...,
 * /mr2app/..., /wp-json/wp/v2/wallet/...), which can't be had here. It keeps a small shop in
 * memory, seeded from shop.json beside this file (a class-path resource), and answers every
 * request from that store: logins check the stored customers, a register adds one, orders are
 * stored and listed, coupons are checked against the basket, comments and reviews are stored and
 * listed. An order paid from the wallet lowers the balance. Its pay page takes no payment: any
 * other order is paid (a wallet charge credited, a downloadable product's files granted) only
 * when a test calls markPaid.
 * <p>
 * It speaks plain HTTP/1.1 over a JDK ServerSocket rather than com.sun.net.httpserver, because
 * the app puts raw JSON (quotes, braces, spaces) into its query strings and the JDK server refuses
 * such request lines with 400.
 */
public class ShopServer {

    private static final String SEED = "/shop/shop.json";

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String url;
    private final Random random = new Random();

    private final JSONObject seed;
    private final List<JSONObject> categories = new ArrayList<>();
    private final List<JSONObject> products = new ArrayList<>();
    private final List<JSONObject> customers = new ArrayList<>();
    private final List<JSONObject> coupons = new ArrayList<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> blogCategories = new ArrayList<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private final List<JSONObject> vendors = new ArrayList<>();
    private final List<JSONObject> reviews = new ArrayList<>();
    private final List<JSONObject> payMethods = new ArrayList<>();
    private final List<JSONObject> shipMethods = new ArrayList<>();
    private final List<JSONObject> shopTimes = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> transactions = new ArrayList<>();
    private final List<Map<String, String>> devices = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int walletProduct;
    private int nextOrderId = 5001, nextCustomerId, nextCommentId = 1, nextReviewId = 1, nextTransactionId = 1;

    private ShopServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        url = "http://127.0.0.1:" + socket.getLocalPort();
        try {
            seed = new JSONObject(readAll(ShopServer.class.getResourceAsStream(SEED)).replace("{base}", url));
            load();
        } catch (JSONException e) {
            throw new IOException("bad " + SEED, e);
        }
    }

    /**
     * Starts a server on 127.0.0.1 at a free port.
     */
    public static ShopServer start() {
        try {
            final ShopServer server = new ShopServer();
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.acceptLoop();
                }
            }, "shop-server");
            acceptor.setDaemon(true);
            acceptor.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The base URL, e.g. http://127.0.0.1:41234 (no trailing slash).
     */
    public String url() {
        return url;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    // ---- accessors for tests ----

    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized JSONObject customer(String username) {
        return customerByLogin(username);
    }

    /** The code last sent by SMS to this mobile number. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<JSONObject> comments() {
        return new ArrayList<>(comments);
    }

    public synchronized List<JSONObject> reviews() {
        return new ArrayList<>(reviews);
    }

    public synchronized List<Map<String, String>> devices() {
        return new ArrayList<>(devices);
    }

    /**
     * Every request line received, e.g. "GET /?GET_setting", oldest first.
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized double balance(int customerId) {
        JSONObject c = customerById(customerId);
        return c == null ? 0 : c.optDouble("wallet", 0);
    }

    /**
     * Marks the order paid, as a payment gateway would once paid; paying a wallet charge credits
     * the customer's wallet.
     */
    public synchronized void markPaid(int orderId) {
        JSONObject order = orderByIdOrKey(String.valueOf(orderId));
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        try {
            JSONObject payment = order.getJSONObject("payment_details");
            if (payment.optBoolean("paid")) return;
            payment.put("paid", true);
            // Any paid order other than a wallet charge becomes processing, even one made only of
            // virtual downloadable items, which WooCommerce's own payment completion moves
            // straight to completed.
            order.put("status", order.optBoolean("wallet_charge") ? "completed" : "processing");
            order.put("is_download_permitted", true);
            JSONObject customer = customerById(order.optInt("customer_id"));
            if (order.optBoolean("wallet_charge") && customer != null) {
                double amount = toDouble(order.opt("total"), 0);
                customer.put("wallet", customer.optDouble("wallet", 0) + amount);
                addTransaction(customer, "credit", amount, "Wallet charge, order #" + orderId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- store ----

    private void load() throws JSONException {
        addAll(categories, seed.getJSONArray("categories"));
        addAll(products, seed.getJSONArray("products"));
        addAll(customers, seed.getJSONArray("customers"));
        addAll(coupons, seed.getJSONArray("coupons"));
        addAll(blogCategories, seed.getJSONArray("blog_categories"));
        addAll(posts, seed.getJSONArray("posts"));
        addAll(vendors, seed.getJSONArray("vendors"));
        addAll(payMethods, seed.getJSONArray("payment_methods"));
        addAll(shipMethods, seed.getJSONArray("shipping_methods"));
        addAll(shopTimes, seed.getJSONArray("shop_time"));
        walletProduct = seed.getInt("wallet_product");
        for (JSONObject c : customers) {
            nextCustomerId = Math.max(nextCustomerId, c.getInt("id") + 1);
            if (c.optDouble("wallet", 0) > 0)
                addTransaction(c, "credit", c.getDouble("wallet"), "Opening balance");
        }
        JSONArray seedComments = seed.getJSONArray("comments");
        for (int i = 0; i < seedComments.length(); i++) {
            JSONObject c = seedComments.getJSONObject(i);
            c.put("id", nextCommentId++);
            comments.add(c);
        }
        JSONArray seedReviews = seed.getJSONArray("reviews");
        for (int i = 0; i < seedReviews.length(); i++) {
            JSONObject r = seedReviews.getJSONObject(i);
            r.put("id", nextReviewId++);
            reviews.add(r);
        }
    }

    private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++)
            list.add(array.getJSONObject(i));
    }

    private JSONObject productById(int id) {
        for (JSONObject p : products)
            if (p.optInt("id") == id) return p;
        return null;
    }

    private JSONObject variationById(JSONObject product, int id) {
        JSONArray vars = product.optJSONArray("variations");
        for (int i = 0; vars != null && i < vars.length(); i++)
            if (vars.optJSONObject(i).optInt("id") == id) return vars.optJSONObject(i);
        return null;
    }

    private JSONObject categoryById(int id) {
        for (JSONObject c : categories)
            if (c.optInt("id") == id) return c;
        return null;
    }

    private JSONObject customerById(int id) {
        for (JSONObject c : customers)
            if (c.optInt("id") == id) return c;
        return null;
    }

    /**
     * By user name, email or phone, ignoring case.
     */
    private JSONObject customerByLogin(String login) {
        String l = login == null ? "" : login.trim();
        if (l.isEmpty()) return null;
        for (JSONObject c : customers)
            if (l.equalsIgnoreCase(c.optString("username")) || l.equalsIgnoreCase(c.optString("email"))
                    || l.equals(c.optString("phone")))
                return c;
        return null;
    }

    private JSONObject vendorById(int id) {
        for (JSONObject v : vendors)
            if (v.optInt("store_id") == id) return v;
        return null;
    }

    // ---- HTTP ----

    private static final class Reply {
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        String cookie;

        Reply(String text) {
            body = text.getBytes(StandardCharsets.UTF_8);
        }

        static Reply html(String title, String content) {
            Reply r = new Reply("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>");
            r.type = "text/html; charset=UTF-8";
            return r;
        }

        static Reply status(int code, String text) {
            Reply r = new Reply(text);
            r.code = code;
            r.type = "text/plain; charset=UTF-8";
            return r;
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                pool.submit(new Runnable() {
                    @Override
                    public void run() {
                        serve(s);
                    }
                });
            } catch (Exception e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.indexOf(' ') < 0) return;
            int length = 0;
            String contentType = "";
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon < 0) continue;
                String name = h.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = h.substring(colon + 1).trim();
                if (name.equals("content-length")) length = Integer.parseInt(value);
                if (name.equals("content-type")) contentType = value;
            }
            // Only a Content-Length body is read; a request sent with Transfer-Encoding: chunked,
            // which a standard web server in front of WordPress decodes, arrives here with an
            // empty body.
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) break;
                read += n;
            }
            // The target runs from the first space to the last " HTTP/": raw JSON may hold spaces.
            int first = requestLine.indexOf(' ');
            int last = requestLine.lastIndexOf(" HTTP/");
            String method = requestLine.substring(0, first);
            String target = requestLine.substring(first + 1, last > first ? last : requestLine.length());
            Reply reply;
            try {
                reply = handle(method, target, new String(body, StandardCharsets.UTF_8), contentType);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, "server error: " + e);
            }
            OutputStream out = s.getOutputStream();
            StringBuilder head = new StringBuilder();
            // Every code other than 200 goes out with the reason phrase Error instead of the
            // standard one such as Not Found; clients act on the number.
            head.append("HTTP/1.1 ").append(reply.code).append(reply.code == 200 ? " OK" : " Error").append("\r\n");
            head.append("Content-Type: ").append(reply.type).append("\r\n");
            head.append("Content-Length: ").append(reply.body.length).append("\r\n");
            if (reply.cookie != null) head.append("Set-Cookie: ").append(reply.cookie).append("\r\n");
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!method.equals("HEAD")) out.write(reply.body);
            out.flush();
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n')
            if (b != '\r') line.write(b);
        if (b == -1 && line.size() == 0) return null;
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) throw new IOException(SEED + " is not on the class path");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Percent-decodes a query value as UTF-8; '+' stays '+' and a stray '%' stays as it is.
     */
    static String decodeQuery(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // PHP, which WordPress runs on, turns '+' in a query value into a space when it fills
        // $_GET; this loop copies '+' through, so "a+b" arrives here as "a+b" rather than "a b".
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length && hex(bytes[i + 1]) >= 0 && hex(bytes[i + 2]) >= 0) {
                out.write(hex(bytes[i + 1]) * 16 + hex(bytes[i + 2]));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Query parameters in order; the first name is the command (e.g. GET_login). "in" runs to the
     * end of the query, since its raw JSON may hold '&'.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) return params;
        // PHP would also split the in value at each '&'; here everything after the first in= is
        // its value, so for "GET_login&in={...}&x=1" in becomes "{...}&x=1" and no x parameter
        // exists.
        int in = query.startsWith("in=") ? 0 : query.indexOf("&in=") + 1;
        String rest = query;
        if (in > 0 || query.startsWith("in=")) {
            rest = query.substring(0, in);
        }
        for (String part : rest.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            params.put(eq < 0 ? part : part.substring(0, eq), eq < 0 ? "" : decodeQuery(part.substring(eq + 1)));
        }
        if (in > 0 || query.startsWith("in=")) params.put("in", decodeQuery(query.substring(in + 3)));
        return params;
    }

    private synchronized Reply handle(String method, String target, String body, String contentType) throws Exception {
        requests.add(method + " " + target);
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        // A sub-store of settings.subdomains is served from this shop under its own path.
        JSONArray stores = seed.getJSONObject("settings").getJSONArray("subdomains");
        for (int i = 0; i < stores.length(); i++) {
            String prefix = stores.getJSONObject(i).getString("subdomain").substring(url.length());
            if (path.equals(prefix) || path.startsWith(prefix + "/")) path = path.substring(prefix.length());
        }
        Map<String, String> params = parseQuery(q < 0 ? null : target.substring(q + 1));
        String command = params.isEmpty() ? "" : params.keySet().iterator().next();
        if (method.equals("POST") && !body.isEmpty()) {
            for (String part : body.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) params.put(formDecode(part.substring(0, eq)), formDecode(part.substring(eq + 1)));
            }
        }
        JSONObject in = parseJson(params.get("in"));

        if (path.startsWith("/img/")) return png(path);
        if (path.startsWith("/files/")) return Reply.status(200, "Downloadable file " + path.substring("/files/".length()));
        if (path.startsWith("/wp-json/wp/v2/wallet/")) return walletList(lastSegment(path));
        if (path.startsWith("/wp-json/wp/v2/current_balance/")) return currentBalance(lastSegment(path));
        if (path.equals("/api/register_one_signal")) return registerDevice(params);
        if (path.startsWith("/mr2app/GetVendors")) return new Reply(vendorsReply().toString());
        if (path.startsWith("/mr2app/SubmitReview")) return submitReview(in);
        if (path.startsWith("/valreria/")) {
            String name = path.substring("/valreria/".length());
            if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
            switch (name) {
                case "":
                    if (params.containsKey("plugin_category")) return new Reply(categoriesReply(true).toString());
                    break;
                case "GetStoreReview":
                    return storeReviews(toInt(params.get("store_id"), 0));
                case "GetCatVendors":
                    return vendorCategories(toInt(params.get("store_id"), 0));
                case "make_icode":
                    return inviteCode(in, true);
                case "get_icode":
                    return inviteCode(in, false);
                case "apply_icode":
                    return applyInviteCode(in);
                case "generate_password":
                    return generatePassword(in);
                case "get_register_form":
                case "login_register_form":
                    return new Reply(new JSONObject().put("register_form", seed.getJSONArray("register_form"))
                            .put("valreria_sms", seed.getJSONObject("valreria_sms")).toString());
                case "get_order_form":
                    return new Reply(new JSONObject().put("order_form", seed.getJSONArray("order_form")).toString());
                case "register_sms":
                    return registerSms(in);
                case "register":
                    return formRegister(in);
                case "user_edit":
                    return formUserEdit(in);
                case "category_feature":
                    return categoryFeatures(in);
                case "time_category":
                    return new Reply(shopTimeReply().toString());
            }
            return Reply.status(404, "0");
        }
        if (!path.equals("") && !path.equals("/")) return Reply.status(404, "0");

        switch (command) {
            case "GET_setting":
                return new Reply(seed.getJSONObject("settings").toString());
            case "woocats":
                return new Reply(categoriesReply(false).toString());
            case "cats":
                return new Reply(blogCategoriesReply().toString());
            case "woo2app_product_one": {
                JSONObject p = productById(toInt(params.get(command), -1));
                return new Reply(p == null ? "0" : new JSONObject().put("product", productJson(p)).toString());
            }
            case "woo2app_related":
                return new Reply(productsReply(relatedSelection(params.get("ids"))).toString());
            case "woo2app_product_search":
                return new Reply(productsReply(search(params.get("search_word"))).toString());
            case "woo2app_product_all":
            case "woo2app_product_cat":
                return new Reply(productsReply(listProducts(params, in)).toString());
            case "GET_login":
                return new Reply(login(in.optString("nameKarbari"), in.optString("ramz")).toString());
            case "POST_customer":
                return new Reply(registerCustomer(in).toString());
            case "PUT_customer":
                return new Reply(updateCustomer(in).toString());
            case "hami_forget":
                return new Reply(customerByLogin(in.optString("nameKarbari")) == null ? "-1" : "1");
            case "hami_changepass":
                return new Reply(changePassword(in));
            case "valreria_login_web_view":
                return loginPage(params.get("api_key"));
            case "valreria_logout_web_view": {
                Reply r = Reply.html("Logged out", "<p>You are logged out.</p>");
                // WordPress names its login cookie wordpress_logged_in_ followed by a hash of the
                // site URL; this clears only the bare name that loginPage sets.
                r.cookie = "wordpress_logged_in=; Max-Age=0; Path=/";
                return r;
            }
            case "GET_order":
                return new Reply(ordersReply(in).toString());
            case "POST_order":
                return new Reply(createOrder(in).toString());
            case "GET_orderpay":
                return payOrder(params);
            case "GET_pay_methods":
                return new Reply(payMethodsReply(in).toString());
            case "GET_shipping_methods":
                return new Reply(shippingReply(in).toString());
            case "woo2app_coupon":
                return new Reply(couponReply(in).toString());
            case "woo2app_google_sign_in":
                return new Reply(googleSignIn(in).toString());
            case "gcomments_woo":
                return new Reply(commentsReply(in).toString());
            case "scomments_woo":
                return new Reply(submitComment(in).toString());
            case "gpost":
                return new Reply(postsReply(in.optInt("Count", 10), in.optInt("LastCount", 0), null).toString());
            case "gpostcat":
                return new Reply(postsReply(in.optInt("Count", 10), in.optInt("LastCount", 0), in.optString("Cat")).toString());
            case "apost": {
                JSONObject post = postById(in.optInt("post_id", -1));
                if (post == null) return new Reply("0");
                JSONArray one = new JSONArray().put(postJson(post));
                return new Reply(new JSONObject().put("posts", one).put("post", one).toString());
            }
            case "p": {
                JSONObject post = postById(toInt(params.get("p"), -1));
                if (post == null) return Reply.status(404, "Not found");
                return Reply.html(post.getString("title"), post.getString("content"));
            }
            case "page_id": {
                JSONArray pages = seed.getJSONArray("pages");
                for (int i = 0; i < pages.length(); i++)
                    if (pages.getJSONObject(i).getInt("id") == toInt(params.get("page_id"), -1))
                        return Reply.html(pages.getJSONObject(i).getString("title"), pages.getJSONObject(i).getString("content"));
                return Reply.status(404, "Not found");
            }
        }
        return Reply.status(404, "0");
    }

    private static JSONObject parseJson(String text) {
        if (text == null) return new JSONObject();
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String lastSegment(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private static int toInt(Object value, int def) {
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static double toDouble(Object value, double def) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    // ---- catalogue ----

    private JSONObject categoriesReply(boolean withOrder) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : categories) {
            JSONObject o = new JSONObject();
            o.put("id", c.getInt("id"));
            o.put("name", c.getString("name"));
            o.put("slug", c.getString("slug"));
            o.put("parent", c.getInt("parent"));
            o.put("description", c.getString("description"));
            o.put("display", c.getString("display"));
            o.put("image", c.getString("image"));
            o.put("count", productsInCategories(Collections.singleton(c.getInt("id"))).size());
            if (withOrder) o.put("order", c.optInt("order", 0));
            list.put(o);
        }
        return new JSONObject().put("product_categories", list);
    }

    /**
     * The ids given (ids or slugs, separated by commas) and every category below them.
     */
    private Set<Integer> categoryIds(String idsOrSlugs) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : idsOrSlugs.split(",")) {
            String t = part.trim();
            if (t.isEmpty()) continue;
            for (JSONObject c : categories)
                if (t.equals(String.valueOf(c.optInt("id"))) || t.equalsIgnoreCase(c.optString("slug"))
                        || t.equalsIgnoreCase(c.optString("name")))
                    ids.add(c.optInt("id"));
        }
        return ids;
    }

    private List<JSONObject> productsInCategories(Set<Integer> ids) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject p : products) {
            if (p.optBoolean("hidden")) continue;
            JSONArray cats = p.optJSONArray("categories");
            boolean match = false;
            for (int i = 0; cats != null && i < cats.length() && !match; i++)
                for (int id = cats.optInt(i); id != 0 && !match; ) {
                    if (ids.contains(id)) match = true;
                    JSONObject c = categoryById(id);
                    id = c == null ? 0 : c.optInt("parent");
                }
            if (match) result.add(p);
        }
        return result;
    }

    private List<JSONObject> visibleProducts() {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject p : products)
            if (!p.optBoolean("hidden")) result.add(p);
        return result;
    }

    private List<JSONObject> relatedSelection(String ids) {
        List<JSONObject> result = new ArrayList<>();
        if (ids == null) return result;
        for (String part : ids.replaceAll("[^0-9,]", "").split(",")) {
            JSONObject p = productById(toInt(part, -1));
            if (p != null && !result.contains(p)) result.add(p);
        }
        return result;
    }

    private List<JSONObject> search(String word) {
        List<JSONObject> result = new ArrayList<>();
        String w = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
        if (w.isEmpty()) return result;
        for (JSONObject p : visibleProducts())
            if (p.optString("title").toLowerCase(Locale.ROOT).contains(w)
                    || p.optString("description").toLowerCase(Locale.ROOT).contains(w)
                    || p.optString("sku").toLowerCase(Locale.ROOT).equals(w))
                result.add(p);
        return result;
    }

    /**
     * ?woo2app_product_all / ?woo2app_product_cat: cat, tag, author (vendor), orderby/order,
     * count and page (from 1), and a POSTed attribute filter.
     */
    private List<JSONObject> listProducts(Map<String, String> params, JSONObject in) {
        String cat = params.containsKey("cat") ? params.get("cat") : "";
        String tag = params.containsKey("tag") ? params.get("tag") : "";
        List<JSONObject> list = cat.trim().isEmpty() ? visibleProducts() : productsInCategories(categoryIds(cat));
        List<JSONObject> result = new ArrayList<>();
        int author = toInt(params.get("author"), 0);
        JSONArray filter = in.optJSONArray("filter");
        for (JSONObject p : list) {
            if (!tag.trim().isEmpty() && !jsonArrayContains(p.optJSONArray("tags"), tag.trim())) continue;
            if (author > 0 && p.optInt("vendor") != author) continue;
            if (in.optBoolean("exist") && !inStock(p)) continue;
            if (filter != null && !matchesFilter(p, filter)) continue;
            result.add(p);
        }
        final String orderby = params.containsKey("orderby") ? params.get("orderby") : "date";
        final boolean asc = "ASC".equalsIgnoreCase(params.get("order"));
        Collections.sort(result, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                double x, y;
                if (orderby.equals("price")) {
                    x = price(a);
                    y = price(b);
                } else if (orderby.equals("selling") || orderby.equals("popularity")) {
                    x = a.optDouble("total_sales", 0);
                    y = b.optDouble("total_sales", 0);
                } else if (orderby.equals("rating")) {
                    x = averageRating(a.optInt("id"));
                    y = averageRating(b.optInt("id"));
                } else {
                    x = a.optDouble("date", 0);
                    y = b.optDouble("date", 0);
                }
                return asc ? Double.compare(x, y) : Double.compare(y, x);
            }
        });
        int count = Math.max(1, toInt(params.get("count"), 10));
        int from = (Math.max(1, toInt(params.get("page"), 1)) - 1) * count;
        return result.subList(Math.min(from, result.size()), Math.min(from + count, result.size()));
    }

    private static boolean jsonArrayContains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++)
            if (value.equalsIgnoreCase(array.optString(i))) return true;
        return false;
    }

    /**
     * Every feature with options ticked must be met by one of the product's attribute options.
     */
    private boolean matchesFilter(JSONObject p, JSONArray filter) {
        for (int i = 0; i < filter.length(); i++) {
            JSONObject feature = filter.optJSONObject(i);
            JSONArray wanted = feature == null ? null : feature.optJSONArray("options");
            if (wanted == null || wanted.length() == 0) continue;
            JSONObject attr = null;
            JSONArray attrs = p.optJSONArray("attributes");
            for (int j = 0; attrs != null && j < attrs.length(); j++)
                if (attrs.optJSONObject(j).optString("slug").equals(feature.optString("slug")))
                    attr = attrs.optJSONObject(j);
            if (attr == null) return false;
            boolean any = false;
            JSONArray options = attr.optJSONArray("options");
            for (int j = 0; options != null && j < options.length(); j++)
                for (int k = 0; k < wanted.length(); k++)
                    if (options.optJSONObject(j).optString("slug").equals(wanted.optJSONObject(k).optString("slug")))
                        any = true;
            if (!any) return false;
        }
        return true;
    }

    private double price(JSONObject p) {
        if ("variable".equals(p.optString("type"))) {
            double min = Double.MAX_VALUE;
            JSONArray vars = p.optJSONArray("variations");
            for (int i = 0; vars != null && i < vars.length(); i++)
                min = Math.min(min, price(vars.optJSONObject(i)));
            return min == Double.MAX_VALUE ? 0 : min;
        }
        String sale = p.optString("sale_price");
        return toDouble(sale.isEmpty() ? p.optString("regular_price") : sale, 0);
    }

    private boolean managed(JSONObject p) {
        return !p.isNull("stock_quantity");
    }

    private boolean inStock(JSONObject p) {
        if ("variable".equals(p.optString("type"))) {
            JSONArray vars = p.optJSONArray("variations");
            for (int i = 0; vars != null && i < vars.length(); i++)
                if (inStock(vars.optJSONObject(i))) return true;
            return false;
        }
        return !managed(p) || p.optInt("stock_quantity") > 0;
    }

    private double averageRating(int postId) {
        double sum = 0;
        int n = 0;
        for (JSONObject c : comments)
            if (c.optInt("post_id") == postId && c.optDouble("rating", 0) > 0) {
                sum += c.optDouble("rating");
                n++;
            }
        return n == 0 ? 0 : sum / n;
    }

    private JSONObject productsReply(List<JSONObject> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject p : list) array.put(productJson(p));
        return new JSONObject().put("products", array);
    }

    /**
     * A product in the shape the app's parsers read (WooCommerce legacy API fields).
     */
    private JSONObject productJson(JSONObject p) throws JSONException {
        JSONObject o = new JSONObject();
        boolean variable = "variable".equals(p.optString("type"));
        o.put("id", p.getInt("id"));
        o.put("title", p.getString("title"));
        o.put("type", p.getString("type"));
        o.put("description", p.optString("description"));
        o.put("short_description", p.optString("short_description"));
        JSONArray catNames = new JSONArray();
        JSONArray cats = p.optJSONArray("categories");
        for (int i = 0; cats != null && i < cats.length(); i++) {
            JSONObject c = categoryById(cats.optInt(i));
            if (c != null) catNames.put(c.getString("name"));
        }
        o.put("categories", catNames);
        o.put("tags", p.optJSONArray("tags") == null ? new JSONArray() : p.getJSONArray("tags"));
        JSONArray images = new JSONArray();
        JSONArray names = p.optJSONArray("images");
        for (int i = 0; names != null && i < names.length(); i++)
            images.put(new JSONObject().put("id", p.getInt("id") * 10 + i)
                    .put("src", url + "/img/" + names.getString(i) + ".png").put("position", i));
        o.put("images", images);
        o.put("featured_src", images.length() > 0 ? images.getJSONObject(0).getString("src") : "");
        double price = price(p);
        o.put("price", money(price));
        o.put("regular_price", p.optString("regular_price"));
        o.put("sale_price", p.optString("sale_price"));
        JSONArray variations = new JSONArray();
        boolean onSale = !p.optString("sale_price").isEmpty();
        JSONArray vars = p.optJSONArray("variations");
        for (int i = 0; variable && vars != null && i < vars.length(); i++) {
            JSONObject v = vars.getJSONObject(i);
            JSONObject vo = new JSONObject();
            vo.put("id", v.getInt("id"));
            vo.put("price", money(price(v)));
            vo.put("regular_price", v.optString("regular_price"));
            vo.put("sale_price", v.optString("sale_price"));
            vo.put("on_sale", !v.optString("sale_price").isEmpty());
            onSale |= !v.optString("sale_price").isEmpty();
            vo.put("stock_quantity", managed(v) ? v.get("stock_quantity") : JSONObject.NULL);
            vo.put("in_stock", inStock(v));
            vo.put("managing_stock", managed(v));
            vo.put("dimensions", dimensions());
            vo.put("weight", "");
            vo.put("attributes", v.optJSONArray("attributes") == null ? new JSONArray() : v.getJSONArray("attributes"));
            vo.put("purchaseable", true);
            vo.put("visible", true);
            vo.put("sku", p.optString("sku") + "-" + v.getInt("id"));
            variations.put(vo);
        }
        o.put("on_sale", onSale);
        o.put("price_html", "<span class=\"amount\">" + money(price) + "</span>");
        o.put("stock_quantity", managed(p) ? p.get("stock_quantity") : JSONObject.NULL);
        o.put("in_stock", inStock(p));
        o.put("managing_stock", managed(p));
        o.put("purchaseable", price > 0 || p.getInt("id") == walletProduct);
        o.put("visible", !p.optBoolean("hidden"));
        o.put("related_ids", p.optJSONArray("related_ids") == null ? new JSONArray() : p.getJSONArray("related_ids"));
        o.put("updated_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).format(new Date(p.optLong("date") * 1000L)));
        o.put("weight", "");
        o.put("dimensions", dimensions());
        o.put("attributes", p.optJSONArray("attributes") == null ? new JSONArray() : p.getJSONArray("attributes"));
        o.put("variations", variations);
        o.put("permalink", url + "/?product=" + p.getInt("id"));
        o.put("sold_individually", false);
        o.put("downloadable", p.optBoolean("downloadable"));
        o.put("virtual", p.optBoolean("virtual"));
        o.put("download_limit", -1);
        o.put("download_expiry", -1);
        o.put("download_type", "standard");
        o.put("downloads", p.optJSONArray("downloads") == null ? new JSONArray() : p.getJSONArray("downloads"));
        JSONObject vendor = vendorById(p.optInt("vendor"));
        o.put("store", vendor == null ? JSONObject.NULL : vendor.getString("store_name"));
        o.put("sku", p.optString("sku"));
        o.put("total_sales", p.optInt("total_sales"));
        o.put("average_rating", String.valueOf(averageRating(p.getInt("id"))));
        int ratings = 0;
        // WooCommerce's rating_count counts only reviews that carry a rating; this counts every
        // comment on the product, including those with rating 0.
        for (JSONObject c : comments) if (c.optInt("post_id") == p.getInt("id")) ratings++;
        o.put("rating_count", ratings);
        return o;
    }

    private static JSONObject dimensions() throws JSONException {
        return new JSONObject().put("length", "").put("width", "").put("height", "").put("unit", "cm");
    }

    /**
     * /valreria/category_feature/?in={"slug","taxonomy"}: the attributes of the category's
     * products, each with the union of their options.
     */
    private Reply categoryFeatures(JSONObject in) throws JSONException {
        Map<String, JSONObject> features = new LinkedHashMap<>();
        Map<String, Set<String>> seen = new HashMap<>();
        for (JSONObject p : productsInCategories(categoryIds(in.optString("slug")))) {
            JSONArray attrs = p.optJSONArray("attributes");
            for (int i = 0; attrs != null && i < attrs.length(); i++) {
                JSONObject a = attrs.getJSONObject(i);
                String slug = a.getString("slug");
                if (!features.containsKey(slug)) {
                    features.put(slug, new JSONObject().put("slug", slug).put("name", a.getString("name")).put("options", new JSONArray()));
                    seen.put(slug, new LinkedHashSet<String>());
                }
                JSONArray options = a.optJSONArray("options");
                for (int j = 0; options != null && j < options.length(); j++) {
                    JSONObject option = options.getJSONObject(j);
                    if (seen.get(slug).add(option.getString("slug")))
                        features.get(slug).getJSONArray("options").put(new JSONObject()
                                .put("slug", option.getString("slug")).put("name", option.getString("name")));
                }
            }
        }
        return new Reply(new JSONObject().put("result", new JSONArray(features.values())).toString());
    }

    /**
     * /valreria/time_category: each scheduled category with is_schedule 1 while it is open now.
     */
    private JSONObject shopTimeReply() throws JSONException {
        Calendar now = Calendar.getInstance();
        String time = String.format(Locale.ROOT, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        JSONArray list = new JSONArray();
        for (JSONObject t : shopTimes) {
            JSONObject c = categoryById(t.getInt("category"));
            if (c == null) continue;
            boolean open = time.compareTo(t.getString("open")) >= 0 && time.compareTo(t.getString("close")) < 0;
            list.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name"))
                    .put("open", t.getString("open")).put("close", t.getString("close")).put("is_schedule", open ? 1 : 0));
        }
        return new JSONObject().put("product_categories", list);
    }

    // ---- customers ----

    /** The password, or the Google id of a customer who signed in with Google. */
    private static boolean passwordMatches(JSONObject customer, String password) {
        return customer != null && (customer.optString("password").equals(password)
                || !customer.optString("google_id").isEmpty() && customer.optString("google_id").equals(password));
    }

    private JSONObject customerReply(JSONObject c) throws JSONException {
        JSONObject customer = new JSONObject();
        customer.put("id", c.getInt("id"));
        for (String key : new String[]{"first_name", "last_name", "phone", "address", "city", "state", "postcode", "email", "username"})
            customer.put(key, c.optString(key));
        JSONObject meta = new JSONObject().put("user_login", c.optString("username")).put("user_email", c.optString("email"));
        // the billing_* user meta, which the custom register and edit forms read by their keys
        for (String key : new String[]{"first_name", "last_name", "phone", "address", "city", "state", "postcode", "email", "location"})
            meta.put("billing_" + (key.equals("address") ? "address_1" : key), c.optString(key));
        return new JSONObject().put("customer", customer).put("meta", meta);
    }

    /**
     * ?GET_login: error 1 with the customer, -2 unknown user, -3 wrong password.
     */
    private JSONObject login(String username, String password) throws JSONException {
        JSONObject c = customerByLogin(username);
        if (c == null) return new JSONObject().put("error", -2);
        if (!passwordMatches(c, password)) return new JSONObject().put("error", -3);
        return customerReply(c).put("error", 1);
    }

    private JSONObject newCustomer(String username, String password, String email) throws JSONException {
        JSONObject c = new JSONObject();
        c.put("id", nextCustomerId++);
        c.put("username", username);
        c.put("password", password);
        c.put("email", email);
        c.put("wallet", 0);
        c.put("invite_code", "");
        c.put("inviter", "");
        c.put("score", 0);
        customers.add(c);
        return c;
    }

    /**
     * ?POST_customer: error 1 with the new customer, -2 when the user name or email is taken.
     */
    private JSONObject registerCustomer(JSONObject in) throws JSONException {
        String username = in.optString("nameKarbari").trim();
        String email = in.optString("email").trim();
        if (username.isEmpty() || in.optString("ramz").isEmpty()) return new JSONObject().put("error", -1);
        if (customerByLogin(username) != null || customerByLogin(email) != null) return new JSONObject().put("error", -2);
        JSONObject c = newCustomer(username, in.optString("ramz"), email);
        setProfile(c, in);
        return customerReply(c).put("error", 1);
    }

    /**
     * Copies the profile fields of a request; the app URL-encodes most of them inside the JSON.
     */
    private static void setProfile(JSONObject c, JSONObject in) throws JSONException {
        for (String key : new String[]{"first_name", "last_name", "phone", "address", "city", "state", "postcode"})
            if (in.has(key)) c.put(key, formDecode(in.optString(key)));
    }

    /**
     * ?PUT_customer: error 1 saved, -2 unknown id, -3 wrong password.
     */
    private JSONObject updateCustomer(JSONObject in) throws JSONException {
        JSONObject c = customerById(in.optInt("id", -1));
        if (c == null) return new JSONObject().put("error", -2);
        if (!passwordMatches(c, in.optString("ramz"))) return new JSONObject().put("error", -3);
        setProfile(c, in);
        return customerReply(c).put("error", 1);
    }

    /**
     * ?hami_changepass: "1" changed, "-1" wrong old password, "-2" no such user.
     */
    private String changePassword(JSONObject in) {
        JSONObject c = customerByLogin(in.optString("nameKarbari"));
        if (c == null) return "-2";
        if (!passwordMatches(c, in.optString("old_ramz"))) return "-1";
        try {
            c.put("password", in.optString("new_ramz"));
        } catch (JSONException e) {
            return "0";
        }
        return "1";
    }

    /**
     * The web-view login: api_key is base64 of {"nameKarbari","ramz"}; success sets the session
     * cookie.
     */
    private Reply loginPage(String apiKey) {
        JSONObject key = new JSONObject();
        try {
            key = new JSONObject(new String(Base64.getMimeDecoder().decode(apiKey == null ? "" : apiKey.trim()), StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
        JSONObject c = customerByLogin(key.optString("nameKarbari"));
        if (!passwordMatches(c, key.optString("ramz"))) {
            Reply r = Reply.html("Login failed", "<p>Wrong user name or password.</p>");
            r.code = 403;
            return r;
        }
        Reply r = Reply.html("Logged in", "<p>Welcome " + c.optString("first_name", c.optString("username")) + "</p>");
        // WordPress sets this cookie under a name with a site hash appended and a signed value
        // holding user, expiry and token; this sets the plain user name under the bare name.
        r.cookie = "wordpress_logged_in=" + c.optString("username") + "; Path=/";
        return r;
    }

    /**
     * ?woo2app_google_sign_in: id_token is Google's ID token, a JWT whose payload names the account:
     * sub (the Google id), email, and given_name/family_name when the profile is shared. There is no
     * Google here to check its signature, so the stand-in reads the payload as it is. The app goes on
     * with the Google id as the password (its web session, its later requests): a new customer gets it
     * as password, and a customer who signs in with Google is also checked by it.
     */
    private JSONObject googleSignIn(JSONObject in) throws JSONException {
        JSONObject token = new JSONObject();
        try {
            String payload = in.optString("id_token").split("\\.")[1];
            token = new JSONObject(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
        String email = token.optString("email").trim(), googleId = token.optString("sub").trim();
        if (email.isEmpty() || googleId.isEmpty()) return new JSONObject().put("error", -2);
        JSONObject c = customerByLogin(email);
        int registered = 0;
        if (c == null) {
            c = newCustomer(email, googleId, email);
            c.put("first_name", token.optString("given_name")).put("last_name", token.optString("family_name"));
            registered = 1;
        }
        c.put("google_id", googleId);
        return customerReply(c).put("error", 1).put("new_registered", registered);
    }

    // ---- custom forms (module_submitorder) ----

    private static JSONObject result(boolean status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private Reply registerSms(JSONObject in) throws JSONException {
        String mobile = in.optString("mobile").trim();
        if (mobile.isEmpty()) return new Reply(new JSONObject().put("result", result(false, "Enter a mobile number")).toString());
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(mobile, code);
        // The app gets the sent code back XOR-ed with 0xF (VerifyCodeDialog.xorText restores it).
        char[] rand = code.toCharArray();
        for (int i = 0; i < rand.length; i++) rand[i] ^= 0xF;
        return new Reply(new JSONObject().put("result", result(true, "The code was sent").put("rand", String.valueOf(rand))).toString());
    }

    /**
     * /valreria/register: the form's fields, user_login/user_pass sent as nameKarbari/ramz.
     */
    private Reply formRegister(JSONObject in) throws JSONException {
        String username = in.optString("nameKarbari").trim();
        if (username.isEmpty() || in.optString("ramz").isEmpty())
            return new Reply(new JSONObject().put("result", result(false, "User name and password are needed")).toString());
        if (customerByLogin(username) != null || customerByLogin(in.optString("user_email")) != null)
            return new Reply(new JSONObject().put("result", result(false, "This user is already registered")).toString());
        JSONObject c = newCustomer(username, in.optString("ramz"), in.optString("user_email"));
        copyFormFields(c, in);
        JSONObject r = customerReply(c);
        return new Reply(new JSONObject().put("result", result(true, "Registered")
                .put("customer", r.get("customer")).put("meta", r.get("meta"))).toString());
    }

    private Reply formUserEdit(JSONObject in) throws JSONException {
        JSONObject c = customerById(toInt(in.opt("ID"), -1));
        if (c == null) return new Reply(new JSONObject().put("result", result(false, "No such user")).toString());
        if (!passwordMatches(c, in.optString("ramz")))
            return new Reply(new JSONObject().put("result", result(false, "Wrong password")).toString());
        copyFormFields(c, in);
        JSONObject r = customerReply(c);
        return new Reply(new JSONObject().put("result", result(true, "Saved")
                .put("customer", r.get("customer")).put("meta", r.get("meta"))).toString());
    }

    private static void copyFormFields(JSONObject c, JSONObject in) throws JSONException {
        for (java.util.Iterator<String> it = in.keys(); it.hasNext(); ) {
            String key = it.next();
            String value = formDecode(in.optString(key));
            String plain = key.startsWith("billing_") ? key.substring("billing_".length()) : key;
            if (plain.equals("address_1")) plain = "address";
            if (plain.equals("user_email")) plain = "email";
            if (plain.equals("nameKarbari") || plain.equals("ramz") || plain.equals("ID") || plain.equals("user_pass")) continue;
            if (plain.equals("email") && value.isEmpty()) continue;
            c.put(plain, value);
        }
    }

    private Reply generatePassword(JSONObject in) throws JSONException {
        JSONObject c = customerByLogin(in.optString("nameKarbari"));
        if (c == null) return new Reply(new JSONObject().put("result", result(false, "This user is not registered")).toString());
        c.put("password", String.valueOf(100000 + random.nextInt(900000)));
        return new Reply(new JSONObject().put("result", result(true, "A new password was texted")).toString());
    }

    // ---- invite codes ----

    private Reply inviteCode(JSONObject in, boolean make) throws JSONException {
        JSONObject c = customerById(toInt(in.opt("uid"), -1));
        if (c == null) return new Reply(new JSONObject().put("result", result(false, "No such user")).toString());
        if (make && c.optString("invite_code").isEmpty()) c.put("invite_code", "INV" + (1000 + c.getInt("id")));
        JSONObject r = result(true, "").put("code", c.optString("invite_code")).put("score", String.valueOf(c.optInt("score")))
                .put("inviter", c.optString("inviter"));
        return new Reply(new JSONObject().put("result", r).toString());
    }

    private Reply applyInviteCode(JSONObject in) throws JSONException {
        JSONObject c = customerById(toInt(in.opt("uid"), -1));
        String code = in.optString("code").trim();
        JSONObject inviter = null;
        for (JSONObject other : customers)
            if (!code.isEmpty() && code.equalsIgnoreCase(other.optString("invite_code"))) inviter = other;
        String msg;
        if (c == null) msg = "No such user";
        else if (inviter == null) msg = "This code is not valid";
        else if (inviter == c) msg = "You can't use your own code";
        else if (!c.optString("inviter").isEmpty()) msg = "An inviter is already set";
        else {
            c.put("inviter", inviter.optString("username"));
            int score = seed.getInt("invite_score");
            inviter.put("score", inviter.optInt("score") + score);
            return new Reply(new JSONObject().put("result", result(true, "The code was applied")).toString());
        }
        return new Reply(new JSONObject().put("result", result(false, msg)).toString());
    }

    // ---- basket, coupons, checkout ----

    /**
     * The basket total from the store's prices; items are {product_id, variation_id, quantity}.
     */
    private double basketTotal(JSONArray items, JSONArray onlyProducts) {
        double total = 0;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            JSONObject p = productById(toInt(item.opt("product_id"), -1));
            if (p == null) continue;
            if (onlyProducts != null && onlyProducts.length() > 0 && !jsonArrayContains(onlyProducts, String.valueOf(p.optInt("id"))))
                continue;
            JSONObject v = variationById(p, toInt(item.opt("variation_id"), 0));
            double unit = p.optInt("id") == walletProduct ? toDouble(item.opt("price"), 0) : price(v != null ? v : p);
            total += unit * Math.max(1, toInt(item.opt("quantity"), 1));
        }
        return total;
    }

    private JSONObject couponByCode(String code) {
        for (JSONObject c : coupons)
            if (c.optString("code").equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    /**
     * The discount a coupon gives the basket, or an error text.
     */
    private Object couponDiscount(JSONObject coupon, JSONArray items) {
        double total = basketTotal(items, null);
        if (total < coupon.optDouble("minimum_amount", 0))
            return "The minimum spend for this coupon is " + money(coupon.optDouble("minimum_amount"));
        double eligible = basketTotal(items, coupon.optJSONArray("product_ids"));
        if (eligible <= 0) return "This coupon is not valid for the items in your basket";
        // Every coupon acts as a fixed amount capped at the eligible total, e.g. amount 50 on an
        // eligible 30 gives 30; WooCommerce also has percent and per-product types, expiry dates
        // and usage limits, none of which this checks.
        return Math.min(coupon.optDouble("amount"), eligible);
    }

    /**
     * ?woo2app_coupon: success with data {id, code, amount, error:null}, or an error in data.error.
     */
    private JSONObject couponReply(JSONObject in) throws JSONException {
        String code = in.optString("coupon_code");
        JSONObject coupon = couponByCode(code);
        if (coupon == null)
            return new JSONObject().put("success", false).put("data", new JSONObject().put("error", "Coupon \"" + code + "\" does not exist"));
        Object discount = couponDiscount(coupon, in.optJSONArray("items"));
        JSONObject data = new JSONObject().put("id", coupon.getInt("id")).put("code", coupon.getString("code"));
        if (discount instanceof String) return new JSONObject().put("success", true).put("data", data.put("amount", 0).put("error", discount));
        return new JSONObject().put("success", true).put("data", data.put("amount", (long) Math.floor((Double) discount)).put("error", JSONObject.NULL));
    }

    private double couponLinesDiscount(JSONArray lines, JSONArray items, JSONArray applied) throws JSONException {
        double discount = 0;
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            JSONObject coupon = line == null ? null : couponByCode(line.optString("code"));
            if (coupon == null) continue;
            Object d = couponDiscount(coupon, items);
            if (d instanceof Double) {
                discount += (Double) d;
                if (applied != null)
                    applied.put(new JSONObject().put("id", coupon.getInt("id")).put("code", coupon.getString("code")).put("amount", money((Double) d)));
            }
        }
        return discount;
    }

    /**
     * ?GET_shipping_methods: the rates the basket can use, and the totals (v2) the payment step
     * shows.
     */
    private JSONObject shippingReply(JSONObject in) throws JSONException {
        JSONArray items = in.optJSONArray("items");
        double subtotal = basketTotal(items, null);
        JSONArray rates = new JSONArray();
        for (JSONObject m : shipMethods)
            if (subtotal >= m.optDouble("min_amount", 0))
                rates.put(new JSONObject().put("id", m.getString("id")).put("label", m.getString("label"))
                        .put("method_id", m.getString("method_id")).put("cost", m.getString("cost")));
        double discount = couponLinesDiscount(in.optJSONArray("coupon_lines"), items, null);
        JSONObject c = customerByLogin(in.optString("nameKarbari"));
        double wallet = passwordMatches(c, in.optString("ramz")) ? c.optDouble("wallet", 0) : 0;
        JSONObject v2 = new JSONObject();
        v2.put("kol", subtotal);
        v2.put("discount", discount);
        v2.put("tax", 0);
        v2.put("payment", subtotal - discount);
        v2.put("shipping_price", 0);
        v2.put("current_wallet_amount", String.valueOf((long) wallet));
        v2.put("payment_before_wallet", subtotal - discount);
        return new JSONObject().put("rates", rates).put("v2", v2);
    }

    private String orderKey() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder b = new StringBuilder("wc_order_");
        for (int i = 0; i < 13; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("error", code).put("msg", msg);
    }

    /**
     * ?GET_pay_methods: the payment methods for the items in "in"; the wallet can't pay for its
     * own top-up, and a guest (customer_id 0 or less) has none, so both leave the wallet method out.
     */
    private JSONObject payMethodsReply(JSONObject in) throws JSONException {
        boolean topUp = false;
        JSONArray items = in.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++)
            if (toInt(items.getJSONObject(i).opt("product_id"), -1) == walletProduct) topUp = true;
        JSONArray methods = new JSONArray();
        for (JSONObject m : payMethods)
            if (!((topUp || toInt(in.opt("customer_id"), 0) <= 0) && m.optString("id").equals("wallet"))) methods.put(m);
        return new JSONObject().put("payment_methods", methods);
    }

    /**
     * ?POST_order: checks the customer, prices the items from the store, applies coupons and the
     * shipping line, takes the stock, and stores the order. error 1 with order_key and the order,
     * or -2 when it can't be placed.
     */
    private JSONObject createOrder(JSONObject in) throws JSONException {
        int customerId = toInt(in.opt("customer_id"), -1);
        JSONObject customer = null;
        if (customerId > 0) {
            customer = customerById(customerId);
            if (customer == null || !customer.optString("username").equalsIgnoreCase(in.optString("nameKarbari"))
                    || !passwordMatches(customer, in.optString("ramz")))
                return error(-2, "The customer could not be checked");
        }
        JSONArray items = in.optJSONArray("items");
        if (items == null || items.length() == 0) return error(-2, "The basket is empty");
        JSONArray lines = new JSONArray();
        JSONArray downloads = new JSONArray();
        double subtotal = 0;
        boolean walletCharge = false;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject p = productById(toInt(item.opt("product_id"), -1));
            if (p == null) return error(-2, "Unknown product " + item.opt("product_id"));
            int quantity = Math.max(1, toInt(item.opt("quantity"), 1));
            JSONObject v = variationById(p, toInt(item.opt("variation_id"), 0));
            if ("variable".equals(p.optString("type")) && v == null) return error(-2, "Choose a variation of " + p.getString("title"));
            JSONObject stocked = v != null ? v : p;
            double unit;
            if (p.getInt("id") == walletProduct) {
                unit = toDouble(item.opt("price"), 0);
                if (customer == null || unit <= 0) return error(-2, "A wallet charge needs a logged-in customer and an amount");
                walletCharge = true;
            } else {
                unit = price(stocked);
                if (managed(stocked) && stocked.optInt("stock_quantity") < quantity)
                    return error(-2, p.getString("title") + " is out of stock");
            }
            lines.put(new JSONObject().put("id", i + 1).put("product_id", p.getInt("id"))
                    .put("variation_id", v == null ? 0 : v.getInt("id")).put("name", p.getString("title"))
                    .put("quantity", quantity).put("price", money(unit)).put("subtotal", money(unit * quantity))
                    .put("total", money(unit * quantity)).put("sku", p.optString("sku")));
            subtotal += unit * quantity;
            JSONArray files = p.optJSONArray("downloads");
            for (int f = 0; files != null && f < files.length(); f++)
                downloads.put(new JSONObject().put("name", files.getJSONObject(f).getString("name"))
                        .put("file", files.getJSONObject(f).getString("file")).put("product_id", p.getInt("id")));
        }
        JSONArray couponLines = new JSONArray();
        double discount = couponLinesDiscount(in.optJSONArray("coupon_lines"), items, couponLines);
        JSONArray shippingLines = new JSONArray();
        double shipping = 0;
        JSONArray shippingIn = in.optJSONArray("shipping_lines");
        if (shippingIn != null && shippingIn.length() > 0) {
            JSONObject s = shippingIn.getJSONObject(0);
            shipping = toDouble(s.opt("total"), 0);
            shippingLines.put(new JSONObject().put("id", 1).put("method_id", s.optString("method_id"))
                    .put("method_title", s.optString("method_title")).put("total", money(shipping)));
        }
        double total = Math.max(0, subtotal - discount) + shipping;
        String paymentMethod = in.optString("payment_method");
        boolean paid = false;
        if (paymentMethod.equals("wallet")) {
            if (customer == null || customer.optDouble("wallet", 0) < total) return error(-2, "The wallet balance is too low");
            customer.put("wallet", customer.optDouble("wallet", 0) - total);
            addTransaction(customer, "debit", total, "Order payment");
            paid = true;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject p = productById(toInt(item.opt("product_id"), -1));
            JSONObject v = variationById(p, toInt(item.opt("variation_id"), 0));
            JSONObject stocked = v != null ? v : p;
            int quantity = Math.max(1, toInt(item.opt("quantity"), 1));
            if (managed(stocked)) stocked.put("stock_quantity", stocked.getInt("stock_quantity") - quantity);
            p.put("total_sales", p.optInt("total_sales") + quantity);
        }
        JSONObject billing = decodeAddress(in.optJSONObject("billing"));
        JSONObject order = new JSONObject();
        String key = orderKey();
        order.put("id", nextOrderId++);
        order.put("order_number", order.getInt("id"));
        order.put("order_key", key);
        order.put("customer_id", customer == null ? 0 : customer.getInt("id"));
        order.put("customer_note", formDecode(in.optString("customer_note")));
        order.put("status", paid ? "processing" : "pending");
        order.put("date_created", System.currentTimeMillis() / 1000L);
        order.put("subtotal", money(subtotal));
        order.put("total_discount", money(discount));
        order.put("total_shipping", money(shipping));
        order.put("total_tax", "0");
        order.put("total", money(total));
        order.put("billing", billing);
        order.put("shipping", in.has("shipping") ? decodeAddress(in.optJSONObject("shipping")) : billing);
        order.put("items", lines);
        order.put("shipping_lines", shippingLines);
        order.put("coupon_lines", couponLines);
        order.put("payment_details", new JSONObject().put("method_id", paymentMethod)
                .put("method_title", in.optString("payment_method_title")).put("paid", paid));
        order.put("meta", in.optJSONArray("meta") == null ? new JSONArray() : in.getJSONArray("meta"));
        order.put("wallet_charge", walletCharge);
        // as WooCommerce grants them: the files of the order's products, once the order is paid
        order.put("has_downloadable_item", downloads.length() > 0);
        order.put("is_download_permitted", paid);
        order.put("downloadable_items", downloads);
        orders.add(order);
        return new JSONObject().put("error", 1).put("order_key", key).put("orders", order);
    }

    private static JSONObject decodeAddress(JSONObject address) throws JSONException {
        JSONObject result = new JSONObject();
        if (address == null) return result;
        for (java.util.Iterator<String> it = address.keys(); it.hasNext(); ) {
            String key = it.next();
            result.put(key, formDecode(address.optString(key)));
        }
        return result;
    }

    private JSONObject orderByIdOrKey(String idOrKey) {
        String k = idOrKey.trim().replace("wc_order_", "");
        for (JSONObject o : orders)
            if (k.equals(String.valueOf(o.optInt("id"))) || k.equals(o.optString("order_key").replace("wc_order_", "")))
                return o;
        return null;
    }

    /**
     * ?GET_order: in {"filter":{"customer_id","order_id"}}. With an order id (or key) the one
     * order as "orders"; otherwise the customer's orders, newest first.
     */
    private JSONObject ordersReply(JSONObject in) throws JSONException {
        JSONObject filter = in.optJSONObject("filter");
        if (filter == null) filter = new JSONObject();
        String orderId = filter.optString("order_id").trim();
        JSONObject out = new JSONObject();
        if (!orderId.isEmpty()) {
            JSONObject o = orderByIdOrKey(orderId);
            if (o == null) out.put("error", -2).put("msg", "Order " + orderId + " was not found");
            else out.put("error", 1).put("orders", o);
            return new JSONObject().put("error", out.getInt("error")).put("out", out);
        }
        int customerId = toInt(filter.opt("customer_id"), -1);
        if (customerById(customerId) == null) {
            out.put("error", -2).put("msg", "No such customer");
            return new JSONObject().put("error", -2).put("out", out);
        }
        JSONArray list = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--)
            if (orders.get(i).optInt("customer_id") == customerId) list.put(orders.get(i));
        out.put("error", 1).put("orders", list);
        return new JSONObject().put("error", 1).put("out", out);
    }

    /**
     * ?GET_orderpay: the pay page of an order. A billing stand-in: it shows what is to pay and
     * takes no payment, so the order stays unpaid.
     */
    private Reply payOrder(Map<String, String> params) throws JSONException {
        String id = params.get("order_id") == null ? "" : params.get("order_id");
        JSONObject order = orderByIdOrKey(id);
        String key = params.get("order_key") == null ? "" : params.get("order_key").replace("wc_order_", "");
        if (order == null || !order.getString("order_key").replace("wc_order_", "").equals(key)) {
            Reply r = Reply.html("Order not found", "<p>No order " + id + " with this key.</p>");
            r.code = 404;
            return r;
        }
        JSONObject customer = customerById(order.optInt("customer_id"));
        if (customer != null) {
            String userPass = "";
            try {
                userPass = new String(Base64.getMimeDecoder().decode(params.get("api_key") == null ? "" : params.get("api_key").trim()), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
            if (!userPass.equals(customer.optString("username") + "$" + customer.optString("password"))) {
                Reply r = Reply.html("Log in first", "<p>This order belongs to another customer.</p>");
                r.code = 403;
                return r;
            }
        }
        JSONObject payment = order.getJSONObject("payment_details");
        return Reply.html("Pay order #" + order.getInt("id"), "<p>Total: " + order.getString("total")
                + "</p><p>Payment method: " + payment.optString("method_title") + "</p><p>Status: "
                + order.getString("status") + "</p><p>This shop takes no payment here.</p>");
    }

    // ---- wallet ----

    private void addTransaction(JSONObject customer, String type, double amount, String details) throws JSONException {
        JSONObject t = new JSONObject();
        t.put("transaction_id", String.valueOf(nextTransactionId++));
        t.put("blog_id", "1");
        t.put("user_id", String.valueOf(customer.getInt("id")));
        t.put("type", type);
        t.put("amount", money(amount));
        t.put("balance", money(customer.optDouble("wallet", 0)));
        t.put("currency", "IRT");
        t.put("details", details);
        t.put("deleted", "0");
        t.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        transactions.add(t);
    }

    private Reply walletList(String userId) {
        JSONArray list = new JSONArray();
        for (int i = transactions.size() - 1; i >= 0; i--)
            if (transactions.get(i).optString("user_id").equals(userId)) list.put(transactions.get(i));
        return new Reply(list.toString());
    }

    private Reply currentBalance(String userId) {
        JSONObject c = customerById(toInt(userId, -1));
        if (c == null) return Reply.status(404, "0");
        return new Reply(money(c.optDouble("wallet", 0)));
    }

    // ---- comments, blog ----

    private JSONObject commentsReply(JSONObject in) throws JSONException {
        int postId = in.optInt("Post_id", -1);
        int count = in.optInt("Count", 10), last = in.optInt("LastCount", 0);
        JSONArray list = new JSONArray();
        int index = 0;
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject c = comments.get(i);
            if (c.optInt("post_id") != postId) continue;
            if (index++ < last || list.length() >= count) continue;
            list.put(new JSONObject().put("Comment_id", String.valueOf(c.getInt("id")))
                    .put("Comment_parent", String.valueOf(c.optInt("parent")))
                    .put("Comment_author", c.optString("author")).put("Comment_date", c.optString("date"))
                    .put("Comment_content", c.optString("content")).put("Comment_email", c.optString("email"))
                    .put("rating", String.valueOf(c.optInt("rating"))));
        }
        return new JSONObject().put("comments", list);
    }

    /**
     * ?scomments_woo: stores the comment on a product or post; result 1, or 0 when the post is
     * unknown or the text empty.
     */
    private JSONObject submitComment(JSONObject in) throws JSONException {
        int postId = in.optInt("comment_post_id", -1);
        String content = in.optString("comment_content").trim();
        if ((productById(postId) == null && postById(postId) == null) || content.isEmpty())
            return new JSONObject().put("result", 0);
        JSONObject meta = in.optJSONObject("comment_meta");
        JSONObject c = new JSONObject();
        c.put("id", nextCommentId++);
        c.put("post_id", postId);
        c.put("author", in.optString("comment_author"));
        c.put("email", in.optString("comment_author_email"));
        c.put("content", content);
        c.put("parent", in.optInt("comment_parent", 0));
        c.put("user_id", in.optInt("user_id", 0));
        c.put("rating", meta == null ? 0 : toInt(meta.opt("rating"), 0));
        c.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        comments.add(c);
        return new JSONObject().put("result", 1);
    }

    private JSONObject postById(int id) {
        for (JSONObject p : posts)
            if (p.optInt("id") == id) return p;
        return null;
    }

    private JSONObject postJson(JSONObject p) throws JSONException {
        int count = 0;
        for (JSONObject c : comments) if (c.optInt("post_id") == p.getInt("id")) count++;
        StringBuilder cats = new StringBuilder();
        JSONArray ids = p.getJSONArray("cats");
        for (int i = 0; i < ids.length(); i++) cats.append(i > 0 ? "," : "").append(ids.getInt(i));
        return new JSONObject().put("id", p.getInt("id")).put("Post_author", p.getString("author"))
                .put("Post_date", p.getString("date")).put("Post_content", p.getString("content"))
                .put("Post_title", p.getString("title")).put("Comment_count", count).put("Comment_status", "open")
                .put("Post_pic", p.optString("pic")).put("cat", cats.toString())
                .put("Post_link", url + "/?p=" + p.getInt("id"))
                .put("Custom_fields", p.optJSONArray("custom_fields") == null ? "[]" : p.getJSONArray("custom_fields").toString());
    }

    /**
     * ?gpost / ?gpostcat: newest first, Count from LastCount, optionally of one category.
     */
    private JSONObject postsReply(int count, int last, String cat) throws JSONException {
        List<JSONObject> sorted = new ArrayList<>(posts);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("date").compareTo(a.optString("date"));
            }
        });
        JSONArray list = new JSONArray();
        int index = 0;
        for (JSONObject p : sorted) {
            if (cat != null && !jsonArrayContains(p.getJSONArray("cats"), cat.trim())) continue;
            if (index++ < last || list.length() >= count) continue;
            list.put(postJson(p));
        }
        return new JSONObject().put("posts", list);
    }

    private JSONObject blogCategoriesReply() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : blogCategories) {
            int count = 0;
            for (JSONObject p : posts) if (jsonArrayContains(p.getJSONArray("cats"), String.valueOf(c.getInt("term_id")))) count++;
            list.put(new JSONObject().put("term_id", c.getInt("term_id")).put("name", c.getString("name"))
                    .put("parent", c.getInt("parent")).put("count", count).put("description", c.getString("description")));
        }
        return new JSONObject().put("cats", list);
    }

    // ---- vendors ----

    private JSONObject vendorsReply() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject v : vendors) {
            int id = v.getInt("store_id");
            double sum = 0;
            int count = 0;
            for (JSONObject r : reviews)
                if (r.optInt("store_id") == id) {
                    sum += r.optDouble("rating", 0);
                    count++;
                }
            JSONObject info = new JSONObject().put("store_id", id).put("store_name", v.getString("store_name"))
                    .put("phone", v.getString("phone")).put("banner", url + "/img/vendor-banner-" + id + ".png")
                    .put("icon", url + "/img/vendor-icon-" + id + ".png")
                    .put("address", new JSONObject().put("city", v.getString("city")));
            JSONObject woo2app = new JSONObject().put("slider", v.getJSONArray("slider")).put("lat", v.getString("lat"))
                    .put("lng", v.getString("lng")).put("woo2app_send_state", v.getString("send_state"))
                    .put("woo2app_description_state", v.getString("description_state"));
            JSONObject rating = new JSONObject().put("rating", String.valueOf(count == 0 ? 0 : sum / count)).put("count", count);
            list.put(new JSONObject().put("info", info).put("woo2app_info", woo2app).put("rating", rating));
        }
        return new JSONObject().put("vendors", list);
    }

    private Reply storeReviews(int storeId) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            JSONObject r = reviews.get(i);
            if (r.optInt("store_id") != storeId) continue;
            list.put(new JSONObject().put("ID", r.getInt("id")).put("title", r.optString("title"))
                    .put("content", r.optString("content")).put("guid", url + "/?review=" + r.getInt("id"))
                    .put("author", r.optString("author")).put("rating", r.optDouble("rating", 0))
                    .put("user_id", r.optString("user_id")).put("time", r.optString("time")));
        }
        return new Reply(new JSONObject().put("store_review", list).toString());
    }

    /**
     * /mr2app/SubmitReview: a review by a known customer of a known store, rated 1 to 5.
     */
    private Reply submitReview(JSONObject in) throws JSONException {
        JSONObject customer = customerById(toInt(in.opt("u_id"), -1));
        int storeId = toInt(in.opt("store_id"), -1);
        int rating = toInt(in.opt("rating"), 0);
        String msg = null;
        if (customer == null) msg = "Log in to write a review";
        else if (vendorById(storeId) == null) msg = "No such store";
        else if (rating < 1 || rating > 5) msg = "Give a rating from 1 to 5";
        if (msg != null) return new Reply(new JSONObject().put("success", false).put("msg", msg).toString());
        JSONObject r = new JSONObject();
        r.put("id", nextReviewId++);
        r.put("store_id", storeId);
        r.put("user_id", String.valueOf(customer.getInt("id")));
        r.put("author", (customer.optString("first_name") + " " + customer.optString("last_name")).trim());
        r.put("title", formDecode(in.optString("dokan-review-title")));
        r.put("content", formDecode(in.optString("dokan-review-details")));
        r.put("rating", rating);
        r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        reviews.add(r);
        return new Reply(new JSONObject().put("success", true).put("msg", "Your review was saved").toString());
    }

    private Reply vendorCategories(int storeId) throws JSONException {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JSONObject p : visibleProducts()) {
            if (p.optInt("vendor") != storeId) continue;
            JSONArray cats = p.optJSONArray("categories");
            for (int i = 0; cats != null && i < cats.length(); i++) ids.add(cats.getInt(i));
        }
        JSONArray list = new JSONArray();
        JSONArray all = categoriesReply(false).getJSONArray("product_categories");
        for (int i = 0; i < all.length(); i++)
            if (ids.contains(all.getJSONObject(i).getInt("id"))) list.put(all.getJSONObject(i));
        return new Reply(new JSONObject().put("product_categories", list).toString());
    }

    // ---- push registration ----

    private Reply registerDevice(Map<String, String> params) throws JSONException {
        Map<String, String> device = new LinkedHashMap<>(params);
        device.remove("in");
        String identifier = device.get("identifier");
        for (int i = devices.size() - 1; i >= 0; i--)
            if (identifier != null && identifier.equals(devices.get(i).get("identifier"))) devices.remove(i);
        devices.add(device);
        return new Reply(new JSONObject().put("success", true).put("devices", devices.size()).toString());
    }

    // ---- images ----

    /**
     * A small solid PNG for any /img/... path, its colour taken from the path.
     */
    private static Reply png(String path) throws IOException {
        int rgb = path.hashCode() & 0xffffff;
        int w = 16, h = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        Reply r = new Reply("");
        r.body = out.toByteArray();
        r.type = "image/png";
        return r;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
