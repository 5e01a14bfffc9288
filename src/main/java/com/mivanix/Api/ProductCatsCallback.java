package com.mivanix.Api;

import app.network.HttpTask;

class ProductCatsCallback implements HttpTask.ResponseListener {
	final SyncManager owner;

	ProductCatsCallback(SyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		owner.saveProductCats(result);
	}

	@Override
	public void onError(Exception ex) {
	}
}
