package com.mivanix.Api;

import app.network.HttpTask;

class AppSettingsCallback implements HttpTask.ResponseListener {
	final SyncManager owner;

	AppSettingsCallback(SyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		owner.saveAppSettings(result);
	}

	@Override
	public void onError(Exception ex) {
	}
}
