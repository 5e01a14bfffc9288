package com.mivanix.Api;

import android.content.Context;
import android.util.Log;

import app.network.HttpTask;

import com.valreria.module_shoptime.TimeCategoryPaths;
import com.valreria.module_submitorder.request.ApiRequests;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.prefs.PrefHelper;

import java.util.Calendar;

public class SyncManager implements Runnable {
    SyncListener listener;
    Context context;
    PrefHelper prefs;
    long lastTimestamp = 0;

    boolean appSettingsDone = false;
    boolean productCatsDone = true;
    boolean postCatsDone = true;
    boolean shopTimesDone = false;
    boolean failed = false;

    public SyncManager(Context context) {
        this.context = context;
        this.prefs = new PrefHelper(context);
    }

    @Override
    public void run() {
        fetchAppSettings();
        fetchProductCats();
        fetchPostCats();

        if (new FeatureFlags(MainApplication.serverHostSecondary).getShopTime())
            fetchShopTimes();
        else
            shopTimesDone = true;
        if (new FeatureFlags(MainApplication.serverHostSecondary).getProfRegister())
            fetchSubmitOrders();
    }

    final void saveRegisterForm(String json) {
        PrefHelper prefs = new PrefHelper(context);
        prefs.putString2("pref_register_frm", json);


    }

    private void fetchProductCats() {
        prefs.putBoolean2("is_sync_cats", true);
        HttpTask task = new HttpTask(context);
        task.setCallback(new ProductCatsCallback(this));
        task.loadUrl(ApiUrls.wooCategoriesUrl(context));
    }

    private void fetchPostCats() {
        HttpTask task = new HttpTask(context);
        task.setCallback(new PostCatsCallback(this));
        task.loadUrl(ApiUrls.categoriesUrl(context));

    }

    private void fetchSubmitOrders() {
        HttpTask task = new HttpTask(context);
        task.setCallback(new RegisterFormCallback(this));
        task.loadUrl(ApiRequests.getRegisterFormUrl(context));
    }

    private void fetchAppSettings() {
        HttpTask task = new HttpTask(context);
        task.setCallback(new AppSettingsCallback(this));
        task.loadUrl(ApiUrls.settingUrl(context));
    }

    public void setSyncListener(SyncListener listener) {
        this.listener = listener;
    }

    // task: 1 app settings, 2 product categories, 3 post categories, 4 shop times, 5 failure
    final void onTaskCompleted(int task, int orderID) {
        switch (task) {
            case 1:
                appSettingsDone = true;
                break;
            case 2:
                productCatsDone = true;
                break;
            case 3:
                postCatsDone = true;
                break;
            case 4:
                shopTimesDone = true;
                break;
            case 5:
                failed = true;
                break;
        }
        if (productCatsDone && appSettingsDone && postCatsDone && shopTimesDone) {
            listener.onSyncComplete(orderID);
        } else if (failed) {
            listener.onSyncError(null);
        }

    }

    final void saveShopTime(String json) {
        logSpeedTime("savePCatTimes1");
        PrefHelper prefs = new PrefHelper(context);
        prefs.putString2("shop_time", json);
        onTaskCompleted(4, 0);
        logSpeedTime("savePCatTimes2");
    }

    final void savePostCats(String json) {
        Thread t = new Thread(new SavePostCatsTask(this, json));
        t.start();
    }

    final void saveProductCats(String json) {
        Thread t = new Thread(new SaveProductCatsTask(this, json));
        t.start();
    }

    final void saveAppSettings(String json) {
        Thread t = new Thread(new SaveAppSettingsTask(this, json));
        t.run();
    }

    public interface SyncListener {
        void onSyncComplete(int orderID);
        void onSyncError(Exception ex);
    }

    public void fetchShopTimes() {
        HttpTask task = new HttpTask(context);
        task.setCallback(new ShopTimeCallback(this));
        task.loadUrl(TimeCategoryPaths.getTimeCategoryPath(context));

    }

    void logSpeedTime(String msg) {
        Calendar calendar = Calendar.getInstance();
        long n = calendar.getTimeInMillis();
        long d = n - lastTimestamp;
        lastTimestamp = n;
        Log.i("storekit_debug_SpeedTime", "SpeedTime "+ msg + "   " + d);
    }
}
