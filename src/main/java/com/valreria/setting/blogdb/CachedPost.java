/*
 * Plain holder for one app post read from the local database. Every field is public and is set
 * once by the constructor, whose argument order must match the reader's column order.
 */
package com.valreria.setting.blogdb;

/**
 * A row of h_appost, the app's own posts shipped in blog.db, in the column order
 * BlogDao.queryAppPosts reads them.
 */
public class CachedPost {

	/**
	 * id, commentCount, commentStatus, order, menu, type and icon have no getter here, so callers
	 * read these fields directly.
	 */
	public int id;
	public String author;
	public String date;
	public String content;
	public String title;
	public int commentCount;
	public String commentStatus;
	public String pic;
	public int order;
	public int menu;
	public int type;
	public String metadata;
	public String icon;

	/**
	 * Arguments are stored without any checks. A null string passes straight through to its
	 * getter.
	 */
	public CachedPost(int id, String author, String date, String content, String title,
			int commentCount, String commentStatus, String pic, int order, int menu, int type,
			String metadata, String icon) {
		this.id = id;
		this.author = author;
		this.date = date;
		this.content = content;
		this.title = title;
		this.commentCount = commentCount;
		this.commentStatus = commentStatus;
		this.pic = pic;
		this.order = order;
		this.menu = menu;
		this.type = type;
		this.metadata = metadata;
		this.icon = icon;
	}

	public String getAuthor() {
		return author;
	}

	public String getDate() {
		return date;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The post picture (post_pic).
	 */
	public String getImage() {
		return pic;
	}

	/**
	 * The link of the post, which h_appost keeps in its Metadata column.
	 */
	public String getUrl() {
		return metadata;
	}
}
