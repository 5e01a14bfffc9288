/*
 * Holds one wallet ledger row, with every field kept as text, and converts JSON into these rows.
 * parse reads ten keys in a fixed order into a new instance, and parseList calls it for each
 * element of an already parsed JSON array. Unlike the other list parsers here, parseList has its
 * try block inside the loop, so a non-object element is skipped and the remaining elements are
 * still read.
 */
package com.valreria.setting.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletTransaction {

    public static String KEY_TRANSACTION_ID = "transaction_id";
    public static String KEY_BLOG_ID = "blog_id";
    public static String KEY_USER_ID = "user_id";
    public static String KEY_TYPE = "type";
    public static String KEY_AMOUNT = "amount";
    public static String KEY_BALANCE = "balance";
    public static String KEY_CURRENCY = "currency";
    public static String KEY_DETAILS= "details";
    public static String KEY_DELETED = "deleted";
    public static String KEY_DATE = "date";


    public String amount;
    public String balance;
    public String blogId;
    public String currency;
    public String date;
    public String deleted;
    public String details;
    public String transactionId;
    public String type;
    public String userId;

    /**
     * Reads transaction_id first and date last. A missing key stops the reads there and leaves
     * that field and all later ones null; for example, without currency, details, deleted and date
     * are null too. The partly filled object is still returned.
     */
    public static WalletTransaction parse(JSONObject vrjso){
        WalletTransaction var=new WalletTransaction();
        try {
           var.transactionId =vrjso.getString(KEY_TRANSACTION_ID);
           var.blogId  =vrjso.getString(KEY_BLOG_ID);
           var.userId  =vrjso.getString(KEY_USER_ID);
           var.type  =vrjso.getString(KEY_TYPE);
           var.amount  =vrjso.getString(KEY_AMOUNT);
           var.balance   =vrjso.getString(KEY_BALANCE);
           var.currency   =vrjso.getString(KEY_CURRENCY);
           var.details   =vrjso.getString(KEY_DETAILS);
           var.deleted   =vrjso.getString(KEY_DELETED);
           var.date   =vrjso.getString(KEY_DATE);

        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return var;
    }

    /**
     * The result holds one transaction per object element; for example, an array of an object, the
     * number 5 and an object gives two transactions.
     */
    public static List<WalletTransaction> parseList(JSONArray ots){
        List<WalletTransaction> trs=new ArrayList<>();
        for (int i=0;i<ots.length();i++){
            try {
            JSONObject tm = ots.getJSONObject(i);
            trs.add( parse(tm));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return trs;
    }
}
