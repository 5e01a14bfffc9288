/*
 * Receives the code entered in the login dialog and starts a GET request that shows a loading
 * dialog. The SMS setting stored in pref_register_frm decides which endpoint is called and which
 * listener parses the reply. The login dialog is passed on so that listener can close it on
 * success.
 */
package com.mivanix.WCommerce;

import com.mivanix.custom.LoginDialog;
import com.valreria.module_submitorder.dialog.SmsConfig;
import com.valreria.module_submitorder.request.ApiRequests;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestWithDialogTask;

class LoginDialogCallback implements LoginDialog.LoginSubmitListener {
    final LoginDialogClickListener owner;

    LoginDialogCallback(LoginDialogClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onLoginSubmit(String userCode, LoginDialog dialog) {
        SmsConfig smsConfig=new SmsConfig(owner.activity.appSettings.getString("pref_register_frm",""));
        // When SMS is enabled, a generated password is requested and the JSON reply is read by
        // PasswordResetResponseListener; otherwise the forgot-password URL is used and the reply
        // is read as a plain number.
        if(smsConfig.getSmsEnabled()==1){
            GetRequestWithDialogTask getRequestTask = new GetRequestWithDialogTask(owner.activity, ApiRequests.getGeneratePasswordUrl(owner.activity.context,userCode), true);
            getRequestTask.listener = new PasswordResetResponseListener(this, dialog);
            getRequestTask.start();
        }
        else{
            GetRequestWithDialogTask getRequestTask = new GetRequestWithDialogTask(owner.activity,
                    ApiUrls.forgetPasswordUrl(owner.activity.context, userCode), true);

            getRequestTask.listener = new RegisterResponseListener(this, dialog);
            getRequestTask.start();
        }

    }


}
