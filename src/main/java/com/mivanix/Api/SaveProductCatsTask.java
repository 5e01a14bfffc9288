package com.mivanix.Api;

import android.content.Intent;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.model2.CartItem;
import com.valreria.setting.model2.ProductDatabase;

import java.util.ArrayList;
import java.util.List;

class SaveProductCatsTask implements Runnable {
	final SyncManager owner;
	final String json;

	SaveProductCatsTask(SyncManager owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() {
		owner.logSpeedTime("saveProductCats1");
		List<CartItem> cats = new ArrayList<CartItem>();
		try {
			cats = ApiResponseParser.parseCategories(owner.context, json);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ProductDatabase db = new ProductDatabase(owner.context);
		db.open();
		db.saveCategories(cats);
		db.close();
		owner.prefs.putBoolean2("is_sync_cats", false);
		owner.context.sendBroadcast(new Intent("update_cat"));
		owner.logSpeedTime("saveProductCats2");
	}
}
