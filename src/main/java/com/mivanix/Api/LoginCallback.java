package com.mivanix.Api;

import android.util.Log;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model.BillingAddress;
import com.valreria.setting.model2.Customer;

import org.json.JSONObject;

class LoginCallback implements GetRequestWithDialogTask.ResponseListener {
	final CustomerAuth owner;

	LoginCallback(CustomerAuth owner) {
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
				Customer customer = Customer.parseCustomer(result);
				BillingAddress address = new BillingAddress();
				address.put("first_name", customer.getFirstName());
				address.put("last_name", customer.getLastName());
				address.put("phone", customer.getPhone());
				address.put("address_1", customer.getAddress());
				address.put("city", customer.getCity());
				address.put("email", customer.getEmail());
				address.put("postcode", customer.getPostcode());
				address.put("state", customer.getState());

				JSONObject new_data = new JSONObject(result);
				new_data.put("meta", address.getJson());

				owner.prefs.putString2("pref_infologin2", new_data.toString());
				owner.prefs.putBoolean2("pref_islogin2", true);
				owner.prefs.putString2("pref_userlogin", owner.username);
				owner.prefs.putString2("pref_passlogin", owner.password);

				owner.listener.onCustomerLoaded(customer, owner.progressDialog);
			} else if (object.getInt("error") == -2) {
				owner.listener.onMessage(owner.context.getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user), owner.progressDialog);
			} else if (object.getInt("error") == -3) {
				owner.listener.onMessage(owner.context.getResources().getString(R.string.alarm_async_LoginCustomer_invalid_pass), owner.progressDialog);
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
