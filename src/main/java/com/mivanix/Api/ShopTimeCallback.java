package com.mivanix.Api;

import app.network.HttpTask;

class ShopTimeCallback implements HttpTask.ResponseListener {
	final SyncManager owner;

	ShopTimeCallback(SyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		owner.saveShopTime(result);
	}

	@Override
	public void onError(Exception ex) {
		// 5 marks the sync as failed
		owner.onTaskCompleted(5, 0);
	}
}
