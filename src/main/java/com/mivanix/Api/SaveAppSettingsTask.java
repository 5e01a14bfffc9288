package com.mivanix.Api;

import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.database.CustomerRecord;

class SaveAppSettingsTask implements Runnable {
	final SyncManager owner;
	final String json;

	SaveAppSettingsTask(SyncManager owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() {
		owner.logSpeedTime("saveAppSetting1");
		owner.prefs.putString2("pref_jsonsetting", json);
		CustomerDatabase db = new CustomerDatabase(owner.context);
		db.open();
		db.save(CustomerRecord.parse(json));
		db.close();
		owner.onTaskCompleted(1, 0);
		owner.logSpeedTime("saveAppSetting2");
	}
}
