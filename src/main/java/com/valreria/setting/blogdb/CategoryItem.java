/*
 * Immutable holder for one h_cats row: term id, name, the parent term id that BlogDao filters
 * children by, post count and description, all set once by the constructor.
 */
package com.valreria.setting.blogdb;

public class CategoryItem {
	private int termId;
	private String name;
	private int parent;
	private int count;
	private String description;

	public int getCount() {
		return count;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getParent() {
		return parent;
	}

	public int getTermId() {
		return termId;
	}

	public CategoryItem(int tId, String n, int p, int c, String d) {
		termId = tId;
		name = n;
		parent = p;
		count = c;
		description = d;
	}

}
