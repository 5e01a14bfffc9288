package com.mivanix.Api;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.blogdb.BlogDao;
import com.valreria.setting.blogdb.CategoryItem;

import java.util.ArrayList;
import java.util.List;

class SavePostCatsTask implements Runnable {
	final SyncManager owner;
	final String json;

	SavePostCatsTask(SyncManager owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() {
		owner.logSpeedTime("savePostCats1");
		List<CategoryItem> cats = new ArrayList<CategoryItem>();
		try {
			cats = ApiResponseParser.parseTerms(json);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		BlogDao blogDao = new BlogDao(owner.context);
		blogDao.open();
		blogDao.saveCategories(cats);
		blogDao.close();
		owner.logSpeedTime("savePostCats2");
	}
}
