package com.mivanix.Api;

import android.util.Log;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;

import org.json.JSONObject;

class RegisterCallback implements PostRequestTask.PostResponseListener {
	final CustomerAuth owner;

	RegisterCallback(CustomerAuth owner) {
		this.owner = owner;
	}

	@Override
	public void onResultDialog(String json, int resultCode, LoadingDialog progressDialog) {
		progressDialog.dismiss();
	}

	@Override
	public void onErrorDialog(Exception ex, int errorCode, LoadingDialog progressDialog) {
		progressDialog.dismiss();
		ex.printStackTrace();
	}

	@Override
	public void onResult(String result, int resultCode) {
		Log.i("Place", "result:" + result);
		try {
			JSONObject object = new JSONObject(result);

			if (object.getInt("error") == 1) {
				owner.sendLogin();
			} else if (object.getInt("error") == -2) {
				owner.listener.onMessage(owner.context.getResources().getString(R.string.alarm_async_register_customer_repete_mail), owner.progressDialog);
			} else {
				owner.listener.onMessage(owner.context.getResources().getString(R.string.server_error), owner.progressDialog);
			}
		} catch (Exception ex) {

			owner.listener.onMessage(owner.context.getResources().getString(R.string.server_error), owner.progressDialog);
			ex.printStackTrace();

		}
	}

	@Override
	public void onError(Exception ignoredEx, int resultCode) {
		owner.listener.onMessage(owner.context.getResources().getString(R.string.offline_mode), owner.progressDialog);
		ignoredEx.printStackTrace();
	}
}
