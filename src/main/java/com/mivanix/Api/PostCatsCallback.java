package com.mivanix.Api;

import app.network.HttpTask;

class PostCatsCallback implements HttpTask.ResponseListener {
	final SyncManager owner;

	PostCatsCallback(SyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		owner.savePostCats(result);
	}

	@Override
	public void onError(Exception ignoredEx) {
	}
}
