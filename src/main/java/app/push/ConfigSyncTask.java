package app.push;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;

/**
 * Gathers device and user details once TokenRefreshTask has stored a token and sends them in a
 * single POST. TokenRefreshTask runs it on the UI thread, and the request itself is handed to
 * PostRequestTask.
 */
class ConfigSyncTask implements Runnable {
    final TokenRefreshTask refreshTask;

    ConfigSyncTask(TokenRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {

        // Reads the manifest meta-data entry named after the package plus ".app_id". This is null
        // if the entry or the bundle is absent.
        String appId = (String) refreshTask.registrar.readMetaData(refreshTask.registrar.context.getPackageName()+".app_id");
        String fcmToken = refreshTask.registrar.token;
        String language = Locale.getDefault().getLanguage();


        // Stays "" when the package lookup fails, so the request is still sent.
        String version = "";
        try {
            PackageInfo pinfo = refreshTask.registrar.context.getPackageManager().getPackageInfo(refreshTask.registrar.context.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String mdl = Build.MODEL;
        String sdk = Build.VERSION.RELEASE;

        PrefHelper settings = new PrefHelper(refreshTask.registrar.context);
        // Logged-out defaults are state "0" with an empty id and email. Only when pref_islogin2 is
        // true does state become "1", with the id taken from the parsed customer and the email
        // from preferences.
        String log_state = "0";
        String log_id = "";
        String log_email = "";
        if (settings.getBoolean2("pref_islogin2", false)) {
            log_state = "1";
            Customer aCustomer;
            aCustomer = Customer.parseCustomer(settings.getString3("pref_infologin2", ""));
            log_id = String.valueOf(aCustomer.getId());
            log_email = settings.getString3("pref_userlogin", "");
        }
        // Parameters are built in this fixed order, together with the literal "1" as the third
        // value.
        ArrayList<NameValuePair> paires = ApiUrls.oneSignalParams(appId,fcmToken,"1",language,version,mdl,sdk,log_state,log_id,log_email);
        PostRequestTask task = new PostRequestTask(refreshTask.registrar.context, ApiUrls.oneSignalUrl(), paires, false);
        task.listener = new ConfigCallback(this);
        task.start();
    }
}
