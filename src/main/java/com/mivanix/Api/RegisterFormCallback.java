package com.mivanix.Api;

import app.network.HttpTask;

class RegisterFormCallback implements HttpTask.ResponseListener {
	final SyncManager owner;

	RegisterFormCallback(SyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		owner.saveRegisterForm(result);
	}

	@Override
	public void onError(Exception ignoredEx) {
	}
}
