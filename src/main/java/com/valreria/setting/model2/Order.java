/*
 * Holds one order read from a JSON object whose keys are the static key strings, with money
 * amounts kept as text and nested parts kept as raw JSONObject or JSONArray values. fromJson is
 * the main way in: it fills fields in a fixed order, accepts shipping lines and payment details as
 * either an object or an array, and gives the download flags and list defaults when they are
 * absent or null. Static helpers turn epoch-millisecond timestamps into text, with formatDateTime
 * passing through localizeDateTime to DateUtil. getStatusLabel maps a status string to localized
 * resource text.
 */
package com.valreria.setting.model2;

import android.content.Context;

import com.valreria.setting.R;
import com.valreria.setting.api.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order {

    public static String productIdKey = "product_id",
            quantityKey = "quantity",
            variationIdKey = "variation_id",
            priceKey = "price",
            nameKey = "name";

    /**
     * The status values that getStatusLabel compares against with equals, so matching is exact and
     * case-sensitive.
     */
    public static String completedStatus = "completed",
            pendingStatus = "pending",
            processingStatus = "processing",
            onHoldStatus = "on-hold",
            cancelledStatus = "cancelled",
            refundedStatus = "refunded",
            failedStatus = "failed";

    /**
     * Top-level keys that fromJson reads; methodTitleKey is instead read from inside the
     * shippingLines object by getMethodTitle.
     */
    public static String idKey = "id",
            orderKeyKey = "order_key",
            customerIdKey = "customer_id",
            customerNoteKey = "customer_note",
            statusKey = "status",
            dateCreatedKey = "date_created",
            totalKey = "total",
            subtotalKey = "subtotal",
            totalTaxKey = "total_tax",
            totalShippingKey = "total_shipping",
            totalDiscountKey = "total_discount",
            shippingKey = "shipping",
            itemsKey = "items",
            paymentDetailsKey = "payment_details",
            hasDownloadableItemKey = "has_downloadable_item",
            isDownloadPermittedKey = "is_download_permitted",
            downloadableItemsKey = "downloadable_items",
            shippingLinesKey = "shipping_lines",
            methodTitleKey = "method_title";

    public int id, customerId;
    /**
     * Amounts stay as the strings from the JSON, so nothing here parses them or does arithmetic on
     * them.
     */
    public String orderKey, customerNote, status, total, subtotal, totalTax, totalShipping, totalDiscount;
    public long dateCreated;
    public JSONArray items, downloadableItems;
    public JSONObject shippingLines, paymentDetails, shippingInfo;
    /**
     * Boxed Booleans can be null: the no-arg constructor leaves them unset, and so does fromJson
     * when it stops before reaching them.
     */
    public Boolean hasDownloadableItem, isDownloadPermitted;

    /**
     * Stores the given JSON objects and arrays by reference, so a caller that later changes them
     * also changes this order.
     */
    public Order(int id, String orderKey, int customerId, String customerNote, String status, long dateCreated, String total, JSONObject shippingInfo, JSONArray items, JSONObject shippingLines, String subtotal, String totalTax, String totalShipping, String totalDiscount, JSONObject paymentDetails, Boolean hasDownloadableItem, Boolean isDownloadPermitted, JSONArray downloadableItems) {
        this.id = id;
        this.orderKey = orderKey;
        this.customerId = customerId;
        this.customerNote = customerNote;
        this.status = status;
        this.dateCreated = dateCreated;
        this.total = total;
        this.shippingInfo = shippingInfo;
        this.items = items;
        this.shippingLines = shippingLines;
        this.subtotal = subtotal;
        this.totalTax = totalTax;
        this.totalShipping = totalShipping;
        this.totalDiscount = totalDiscount;
        this.paymentDetails = paymentDetails;
        this.hasDownloadableItem = hasDownloadableItem;
        this.isDownloadPermitted = isDownloadPermitted;
        this.downloadableItems = downloadableItems;
    }

    public int getId() {
        return this.id;
    }

    public long getDateCreated() {
        return this.dateCreated;
    }

    public JSONArray getDownloadableItems() {
        return this.downloadableItems;
    }
    public JSONArray getItems() {
        return this.items;
    }
    public String getOrderKey() {
        return this.orderKey;
    }
    public JSONObject getShippingInfo() {
        return this.shippingInfo;
    }
    public String getStatus() {
        return this.status;
    }
    public String getSubtotal() {
        return this.subtotal;
    }
    public String getTotal() {
        return this.total;
    }

    public String getTotalDiscount() {
        return this.totalDiscount;
    }

    public String getTotalShipping() {
        return this.totalShipping;
    }
    public String getTotalTax() {
        return this.totalTax;
    }
    /**
     * Returns an empty string when the shippingLines object has no method_title key. shippingLines
     * must be set first, because a null value throws past this catch.
     */
    public String getMethodTitle() {
        try {
            return this.shippingLines.getString(methodTitleKey);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return "";
    }



    /**
     * SimpleDateFormat.format accepts the Long as a Number and formats it in the device's default
     * time zone as year-month-day.
     */
    public static String formatDate (long timestamp) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return  simpleDateFormat.format(timestamp);
    }

    /**
     * The intermediate text uses "HH", a 24-hour clock, and localizeDateTime
     * parses it back with the same pattern. The pattern must stay identical in both methods or
     * parsing fails.
     */
    public static String formatDateTime (long timestamp) {

        final Date date = new Date(timestamp);

        // Formatting here and parsing in localizeDateTime both use the default time zone, so the
        // round trip keeps the same instant.
        String sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

        return localizeDateTime(sdf);
    }

    /**
     * If dateTime does not match the pattern, the exception is printed and newDate keeps its
     * initial value, so the current time is formatted instead.
     */
    public static String localizeDateTime(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = new Date();
        try {
            newDate = simpleDateFormat.parse(dateTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(newDate.getTime());
        // The final display text comes from DateUtil.formatDate, not from the pattern above.
        return DateUtil.formatDate(newDate);
    }

    /**
     * Takes a boxed Long, so a null timestamp throws when it is unboxed for setTimeInMillis.
     */
    public  static String formatTime (Long timestamp) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date newDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);

        // The parts are not zero-padded: an instant at 9 hours, 5 minutes and 7 seconds local time
        // gives "9:5:7", and hours run from 0 to 23.
        return c.getTime().getHours()+":"+c.getTime().getMinutes()+":"+c.getTime().getSeconds();
    }

    /**
     * Parses a year-month-day string and formats it again, so single-digit months and days come
     * back zero-padded. Input that cannot be parsed yields today's date.
     */
    public static String normalizeDate(String dat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = new Date();
        try {
            newDate = simpleDateFormat.parse(dat);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return formatDate(newDate.getTime());
    }

    /**
     * status must not be null, since equals is called on it. Any value other than the seven known
     * statuses gives an empty label.
     */
    public static String getStatusLabel(Context context, String status) {

        return status.equals(completedStatus)?
                context.getResources().getString(R.string.completed):
                status.equals(pendingStatus)?
                        context.getResources().getString(R.string.pending):
                        status.equals(processingStatus)?
                                context.getResources().getString(R.string.processing):
                                status.equals(onHoldStatus)?
                                        context.getResources().getString(R.string.on_hold):
                                        status.equals(cancelledStatus)?
                                                context.getResources().getString(R.string.cancelled):
                                                status.equals(refundedStatus)?
                                                        context.getResources().getString(R.string.refunded):
                                                        status.equals(failedStatus)?
                                                                context.getResources().getString(R.string.failed):
                                                                "";
    }


    public Order() {

    }

    /**
     * Never returns null: if a JSONException occurs, fields set before the failing key keep their
     * values and the rest stay at their defaults.
     */
    public static Order fromJson(String json) {
        Order newOrder = new Order();
        try {
            JSONObject jobj = new JSONObject(json);
            // Keys from id through total_discount are read with throwing getters, so one missing
            // key stops parsing at that point.
            newOrder.id = jobj.getInt(idKey);
            newOrder.orderKey = jobj.getString(orderKeyKey);
            newOrder.customerId = jobj.getInt(customerIdKey);
            newOrder.customerNote =jobj.getString(customerNoteKey);
            newOrder.status = jobj.getString(statusKey);
            newOrder.dateCreated = jobj.getLong(dateCreatedKey);
            newOrder.total = jobj.getString(totalKey);
            newOrder.shippingInfo = jobj.getJSONObject(shippingKey);
            newOrder.items = jobj.getJSONArray(itemsKey);
            newOrder.subtotal = jobj.getString(subtotalKey);
            newOrder.totalTax = jobj.getString(totalTaxKey);
            newOrder.totalShipping = jobj.getString(totalShippingKey);
            newOrder.totalDiscount = jobj.getString(totalDiscountKey);

            // these may come as a single object or as an array; only the first entry is kept
            if (jobj.get(shippingLinesKey) instanceof JSONObject) {
                newOrder.shippingLines = jobj.getJSONObject(shippingLinesKey);
            }  else if (jobj.get(shippingLinesKey) instanceof JSONArray){
                newOrder.shippingLines = jobj.getJSONArray(shippingLinesKey).getJSONObject(0);
            }

            // Follows the same rules as shipping_lines: an object is used as is, and for an array
            // only the first element is kept.
            if (jobj.get(paymentDetailsKey) instanceof JSONObject) {
                newOrder.paymentDetails = jobj.getJSONObject(paymentDetailsKey);
            }  else if (jobj.get(paymentDetailsKey) instanceof JSONArray){
                newOrder.paymentDetails = jobj.getJSONArray(paymentDetailsKey).getJSONObject(0);
            }

            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // falls back to false.
            if (!jobj.isNull(hasDownloadableItemKey)) {
                newOrder.hasDownloadableItem = jobj.getBoolean(hasDownloadableItemKey);
            } else {
                newOrder.hasDownloadableItem = false;
            }

            if (!jobj.isNull(isDownloadPermittedKey)) {
                newOrder.isDownloadPermitted = jobj.getBoolean(isDownloadPermittedKey);
            } else {
                newOrder.isDownloadPermitted = false;
            }

            // An empty array rather than null is used as the default, so callers can iterate
            // without a null check once parsing gets this far.
            if (!jobj.isNull(downloadableItemsKey)) {
                newOrder.downloadableItems = jobj.getJSONArray(downloadableItemsKey);
            } else {
                newOrder.downloadableItems = new JSONArray();
            }
        }  catch (JSONException ex) {
            ex.printStackTrace();
        }

        return newOrder;
    }
}
