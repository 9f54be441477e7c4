/*
 * Keeps a category's id and name together with a growable list of child categories, so nested
 * CategoryBean objects make a tree built one child at a time.
 */
package com.miberio.braille1.listing;

import java.util.ArrayList;

/**
 * One category of the server's tree; a leaf has no sub-categories.
 */
public class CategoryBean {

	private String id = "";
	private String name = "";
	private ArrayList<CategoryBean> subCategories = new ArrayList<CategoryBean>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the list itself, not a copy, so changes made through it change this category's
	 * children.
	 */
	public ArrayList<CategoryBean> getSubCategories() {
		return subCategories;
	}

	public void addSubCategories(CategoryBean subCategory) {
		subCategories.add(subCategory);
	}
}
