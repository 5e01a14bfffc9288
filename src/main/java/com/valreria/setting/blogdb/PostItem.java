/*
 * Holds one blog post as stored in h_post. BlogDao fills its public fields from rows and reads
 * them back through the getters when saving. parsePost reuses ApiResponseParser.parsePosts for a
 * single JSON post by wrapping it in a {"posts":[...]} envelope, and getMetas parses the
 * customFields string through ApiResponseParser.parseOptions. termIds links the post to h_cats
 * rows, while categories holds the names BlogDao fills in by a join.
 */
package com.valreria.setting.blogdb;

import android.content.Context;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostItem {

	public int id;
	public String author;
	public String date;
	public String content;
	public String title;
	public int commentCount;
	public String commentStatus;

	public static class PostMeta {
		public String name;
		public String value;

		public PostMeta(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public PostMeta() {

		}
	}

	public String pic;
	public List<String> categories;
	/**
	 * Initialised empty so that BlogDao.savePosts can loop over it even when no category ids were
	 * set.
	 */
	public List<Integer> termIds = new ArrayList<>();
	public String link;
	public JSONObject extra;
	public String customFields;

	public String getAuthor() {
		return author = author;
	}

	public String getContent() {
		return content = content;
	}

	public String getDate() {
		return date = date;
	}

	public int getId() {
		return id = id;
	}

	public int getCommentCount() {

		return commentCount = commentCount;
	}

	public String getCommentStatus() {
		return commentStatus = commentStatus;
	}

	public String getPic() {
		return pic = pic;
	}

	public String getTitle() {
		return title = title;
	}

	public PostItem(int id, String author, String date, String content, String title,
			int commentCount, String commentStatus, String pic) {
		this.id = id;
		this.author = author;
		this.date = date;
		this.content = content;
		this.title = title;
		this.commentCount = commentCount;
		this.commentStatus = commentStatus;
		this.pic = pic;

	}

	/**
	 * Returns the first parsed post, or null when parsing yields none. That includes the case
	 * where building the wrapper throws JSONException, since list then stays the empty list
	 * created above.
	 */
	public static PostItem parsePost(Context context, JSONObject singlePost) {
		// convert single post to post list
		List<PostItem> list = new ArrayList<>();
		try {
			JSONArray myList = new JSONArray();
			JSONObject resp = new JSONObject();
			myList.put(singlePost);
			resp.put("posts", myList);
			list = ApiResponseParser.parsePosts(context, resp.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}

	}

	/**
	 * Uses a 24-hour "HH" pattern; on a parse failure the current time is formatted instead.
	 */
	public static String parseDate(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d2 = new Date();
		try {
			d2 = sdf.parse(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(d2.getTime());


		return DateUtil.formatDate(d2);
	}


	public String getLink() {
		return link;
	}

	public PostItem() {
		this.id = id;
		this.author = author;
		this.date = date;
		this.content = content;
		this.title = title;
		this.commentCount = commentCount;
		this.commentStatus = commentStatus;
		this.pic = pic;

	}

	public String getCustomFields() {
		return customFields;
	}

	/**
	 * An unparsable customFields string is logged and yields an empty list.
	 */
	public List<PostMeta> getMetas() {
		List<PostMeta> result = new ArrayList<>();
		try {
			result = ApiResponseParser.parseOptions(customFields);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
