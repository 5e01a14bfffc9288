/*
 * Builds and starts the Intents for the screens the app can jump to, and is the class that
 * ActionRouter, MenuRouter and PushRouter call into. Several entry points first check feature
 * flags built from MainApplication.serverHostSecondary, or the "pref_islogin2" login preference.
 * Depending on the result they pick one of two screens, or show a warning or a login prompt
 * instead. Arguments reach the target screens as Intent extras, some as plain strings and some as
 * JSON text. Every activity start goes through launch, which adapts the Intent to the kind of
 * context held.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import app.network.IdListRequest;
import app.checkout.ForgetPasswordDialog;

import com.mivanix.Api.MainApplication;
import com.mivanix.WCommerce.ActAboutApp;
import com.mivanix.WCommerce.Act_Basket;
import com.mivanix.WCommerce.Act_EditCustomer;
import com.mivanix.WCommerce.Act_LoginCustomer;
import com.mivanix.WCommerce.Act_Orderdetail;
import com.mivanix.WCommerce.Act_Orders;
import com.mivanix.WCommerce.Act_Pcat;
import com.mivanix.WCommerce.Act_Pcat_ListProduct;
import com.mivanix.WCommerce.Act_Pfav;
import com.mivanix.WCommerce.Act_Plist;
import com.mivanix.WCommerce.Act_Psearch;
import com.mivanix.WCommerce.Act_Pview;
import com.mivanix.WCommerce.Act_RegisterCustomer;
import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.R;
import com.mivanix.blog.ActBlog;
import com.mivanix.blog.ActFilter;
import com.mivanix.blog.ActViewPost;
import com.mivanix.message.ActMsgInbox;
import com.mivanix.module_scan.ScanActivity;
import com.mivanix.module_vendors.Act_ListVendor;
import com.mivanix.module_vendors.Act_PfileVendor;
import com.mivanix.module_vendors.Vendor;
import com.mivanix.module_wallet.Act_Charg;
import com.mivanix.modules.customcategory.Act.Act_CustomCat;
import com.valreria.module_submitorder.Act_CoustomEdit;
import com.valreria.module_submitorder.Act_CoustomRegister;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.UserInfoRequest;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

import java.io.File;

import org.json.JSONException;

public class Navigator {

    /**
     * Context used to build Intents, read resources and preferences, and start activities. It may
     * be an Activity or any other context, which launch accounts for.
     */
    Context context;

    public Navigator(Context context) {
        this.context = context;
    }

    /**
     * Sends only the request's categoryIds string, unchanged, under "ext_cat"; no other field of
     * the request is passed.
     */
    public void openCategory(IdListRequest idsClass) {
        Intent i = new Intent(context, Act_Pcat_ListProduct.class);
        i.putExtra("ext_cat", idsClass.categoryIds);
        launch(i);

    }

    /**
     * The id is sent as a string with call mode 1. openProduct instead sends a whole product as
     * JSON with call mode 4.
     */
    public void openProductView(int productId) {
        Intent ii = new Intent(context, Act_Pview.class);
        ii.putExtra(Act_Pview.EXTRA_ID, Integer.toString(productId));
        ii.putExtra(Act_Pview.EXTRA_CALL, 1);
        launch(ii);
    }

    public void openOrders() {
        launch(new Intent(context, Act_Orders.class));
    }

    public void openRegister() {
        // When the profile-registration flag is on, the custom registration screen opens;
        // otherwise the standard one does. openEditAccount uses the same flag to choose its edit
        // screen.
        if (new FeatureFlags(MainApplication.serverHostSecondary).getProfRegister()) {
            Intent i = new Intent(context, Act_CoustomRegister.class);
            launch(i);
        } else {
            Intent i = new Intent(context, Act_RegisterCustomer.class);
            launch(i);
        }
    }

    /**
     * Offers the installed APK, located through ApplicationInfo.sourceDir, as a file stream.
     * setPackage limits the send to the Bluetooth app, and shareMsg becomes the chooser title.
     */
    public void shareApp(String shareMsg) {

        ApplicationInfo ai = context.getApplicationInfo();
        String apkPath = ai.sourceDir;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");

        share.setPackage("com.android.bluetooth");
        // Attach the installed APK file
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(apkPath)));
        launch(Intent.createChooser(share, shareMsg));
    }

    public void openUrl(String url) {
        if (url.toLowerCase().contains("telegram")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            launch(i);
        } else {
            Intent ii = new Intent(context, Act_Webview.class);
            ii.putExtra(Act_Webview.EXTRA_URL, url);
            launch(ii);
        }
    }

    public void openInbox() {
        launch(new Intent(context, ActMsgInbox.class));
    }

    public void openCategories() {
        // With the custom-category flag off, the plain category screen opens. With it on, the
        // custom category screen opens and receives Act_Plist's class name under EXTRA_CLASS_NAME.
        if (!new FeatureFlags(MainApplication.serverHostSecondary).getCustomCat()) {
            launch(new Intent(context, Act_Pcat.class));
        } else {
            launch(new Intent(context, Act_CustomCat.class)
                    .putExtra(Act_CustomCat.EXTRA_CLASS_NAME, Act_Plist.class.getName()));

        }
    }

    public void openSearch() {
        launch(new Intent(context, Act_Psearch.class));
    }

    public void openBasket() {
        launch(new Intent(context, Act_Basket.class));
    }

    public void openWallet() {
        // There are two checks in order. First the wallet flag must be on, then the login
        // preference must read true, with PrefHelper.DEBUG as its default when unset. A logged-out
        // user gets the login prompt; if the module is disabled, a warning is shown and the
        // progress indicator is hidden.
        if (new FeatureFlags(MainApplication.serverHostSecondary).getWalletEnabled()) {
            if (new PrefHelper(context).getBoolean2("pref_islogin2", PrefHelper.DEBUG)) {
                launch(new Intent(context, Act_Charg.class));
            } else {
                showLoginDialog();
            }
        } else {
            AlertHelper.make(context, context.getResources().getString(R.string.alert_dis_wallet_module), AlertHelper.TYPE_WARNING);
            AlertHelper.ProgressHelper.hide();
        }
    }

    /**
     * The dialog is built fresh on each call from the held context. The positive button opens the
     * login screen and the negative button only cancels. An AlertDialog needs a context that can
     * host a window, normally an Activity.
     */
    public void showLoginDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message

        alertDialogBuilder.setMessage(context.getResources().getString(R.string.alert_login));
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.login_user), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                openLogin();
            }
        });

        alertDialogBuilder.setNegativeButton(context.getResources().getString(R.string.laghv), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    public void showInfoDialog() {
        ForgetPasswordDialog dialog = new ForgetPasswordDialog(context);
        dialog.show();

    }

    public void openBlog(String blogTitle) {
        launch(new Intent(context, ActBlog.class)
                .putExtra(ActBlog.titleExtraKey, blogTitle));
    }

    /**
     * Serializes the product to JSON for EXTRA_PRODUCT. If toJson throws JSONException, that extra
     * is never added, and the screen still opens with only call mode 4.
     */
    public void openProduct(Product product) {
        Intent i = new Intent(context, Act_Pview.class);
        try {
            i.putExtra(Act_Pview.EXTRA_PRODUCT, Product.toJson(product).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        i.putExtra(Act_Pview.EXTRA_CALL, 4);
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        launch(i);
    }

    /**
     * Unlike openCategory, this sends a single numeric id, converted to text, under the same
     * "ext_cat" key, and sends it to Act_Pcat.
     */
    public void openCategoryById(int cat_id) {
        launch(new Intent(context, Act_Pcat.class)
                .putExtra("ext_cat", Integer.toString(cat_id)));
    }

    public void openOrderDetail(String orderId) {
        Intent i = new Intent(context, Act_Orderdetail.class);
        i.putExtra(Act_Orderdetail.EXTRA_ORDER_ID, orderId);
        launch(i);

    }

    /**
     * The placeholder "[my_invitecode]" in shareMsg is replaced with the stored invite code only
     * when the invite flag is on and the user is logged in. Otherwise the placeholder is removed,
     * so "Code: [my_invitecode]" becomes "Code: ". The text is then shared with an empty subject
     * and an empty chooser title.
     */
    public void shareInvite(String shareMsg) {
        PrefHelper prefHelper = new PrefHelper(context);

        String bodyText = "";
        if (
                new FeatureFlags(MainApplication.serverHostSecondary).getUserInvite()
                        &&
                        prefHelper.getBoolean("pref_islogin2", false)) {

            // Parses the saved "pref_info_inviter" text, which defaults to an empty string when
            // unset.
            UserInfoRequest mUserInfo = UserInfoRequest.parse(prefHelper.getString3("pref_info_inviter", ""));
            bodyText = shareMsg.replace("[my_invitecode]", mUserInfo.inviteCode);
        } else {
            bodyText = shareMsg.replace("[my_invitecode]", "");
        }
        String subject = "";
        shareText(subject, bodyText, "");
    }

    public void openLogin() {
        launch(new Intent(context, Act_LoginCustomer.class));
    }

    public void openAbout(String extdata) {
        Intent ii = new Intent(context, ActAboutApp.class);
        ii.putExtra("about-text", extdata);
        launch(ii);
    }

    public void openFavorites() {
        launch(new Intent(context, Act_Pfav.class));
    }

    /**
     * Opens the vendor list only when the dokan flag is on. Otherwise it warns and hides the
     * progress indicator, as openWallet and openScanner do.
     */
    public void openVendors() {
        if (new FeatureFlags(MainApplication.serverHostSecondary).getDokan()) {
            launch(new Intent(context, Act_ListVendor.class));
        } else {
            AlertHelper.make(context, context.getResources().getString(R.string.alert_dis_dokan_module), AlertHelper.TYPE_WARNING);
            AlertHelper.ProgressHelper.hide();
        }
    }

    /**
     * Sends the request to Act_Plist as JSON text under EXTRA_IDS. If toJsonString throws
     * JSONException, the extra is the empty string instead. All three routers reach the product
     * list through this method.
     */
    public void openProductData(IdListRequest idClass) {
        String Ext_Id = "";
        try {
            Ext_Id = idClass.toJsonString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, Act_Plist.class);
        intent.putExtra(Act_Plist.EXTRA_IDS, Ext_Id);
        launch(intent);
    }

    /**
     * Opens the details screen of a product already at hand, as openProduct does.
     */
    public void openProductData(Product product) {
        openProduct(product);
    }

    /**
     * Opens the product list a category leaf asks for, as openProductData does.
     */
    public void open(IdListRequest request) {
        openProductData(request);
    }

    public void openEditAccount() {
        // A logged-out user gets the login prompt instead of an edit screen.
        boolean isloginin = new PrefHelper(context).getBoolean2("pref_islogin2", PrefHelper.DEBUG);
        if (isloginin) {
            if (new FeatureFlags(MainApplication.serverHostSecondary).getProfRegister()) {
                launch(new Intent(context, Act_CoustomEdit.class));
            } else {
                launch(new Intent(context, Act_EditCustomer.class));

            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * The post id goes as an int extra, and parentList is always "notification", whichever caller
     * uses it.
     */
    public void openPost(int postId) {
        Intent i = new Intent(context, ActViewPost.class);
        i.putExtra("id", postId);
        i.putExtra("parentList", "notification");
        launch(i);
    }

    /**
     * The category id goes as a string under "cat_id", and the title goes unchanged under "title".
     */
    public void openFilter(int catid, String title) {
        Intent i = new Intent(context, ActFilter.class);
        i.putExtra("cat_id", Integer.toString(catid));
        i.putExtra("title", title);
        launch(i);
    }

    /**
     * Builds a tel: URI from the number and starts the dialer only when resolveActivity finds an
     * app for it. Otherwise it shows a warning and hides the progress indicator, so an
     * ActivityNotFoundException is never reached.
     */
    public void dial(String phoneNumber) {
        String number = String.format("tel: %s", phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(number));

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            launch(intent);
        } else {
            AlertHelper.make(context, context.getResources().getString(R.string.unsuport_intent_dial_phone), AlertHelper.TYPE_WARNING);
            AlertHelper.ProgressHelper.hide();
        }

    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser with the given title. The CLEAR_WHEN_TASK_RESET
     * flag is on the inner Intent, so launch's setFlags on the chooser does not remove it.
     */
    public void shareText(String subject, String message, String title) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);

        launch(Intent.createChooser(sharingIntent, title));
    }

    public void openScanner() {
        if (new FeatureFlags(MainApplication.serverHostSecondary).getQr()) {
            launch(new Intent(context, ScanActivity.class));
        } else {
            AlertHelper.make(context, context.getResources().getString(R.string.alert_dis_qr_module), AlertHelper.TYPE_WARNING);
            AlertHelper.ProgressHelper.hide();
        }
    }

    /**
     * Sends the vendor's raw JSON as text, together with its store id.
     */
    public void openVendorProfile(Vendor vendor) {
        Intent ii = new Intent(context, Act_PfileVendor.class);
        ii.putExtra(Act_PfileVendor.EXTRA_VENDOR, vendor.raw.toString());
        ii.putExtra(Act_PfileVendor.EXTRA_STORE_ID, vendor.getStoreId());
        launch(ii);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity, such as the application context. setFlags replaces any flags already on the Intent
     * rather than adding to them.
     */
    private void launch(Intent i){
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

}
