/*
 * Holds one item's details as nine plain string fields, each with a getter and a setter, and does
 * no parsing or checking of the text it holds, numbers and dates included.
 */
package com.miberio.braille1.listing;

/**
 * One item of a category, a favourite or a download. Every field starts as "", never null.
 */
public class Item_Bean {

	private String id = "";
	private String name = "";
	private String source = "";
	private String hit = "";
	private String author = "";
	private String isDownloadable = "";
	private String add_date = "";
	private String subCat = "";
	private String mainCat = "";

	public String getId() {
		return id;
	}

	/**
	 * Each setter stores its argument as given, so passing null replaces the empty-string start
	 * value and the matching getter then returns null.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getHit() {
		return hit;
	}

	public void setHit(String hit) {
		this.hit = hit;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getIsDownloadable() {
		return isDownloadable;
	}

	/**
	 * isDownloadable is text, not a boolean; whatever string the caller sets comes back unchanged.
	 */
	public void setIsDownloadable(String isDownloadable) {
		this.isDownloadable = isDownloadable;
	}

	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getSubCat() {
		return subCat;
	}

	public void setSubCat(String subCat) {
		this.subCat = subCat;
	}

	public String getMainCat() {
		return mainCat;
	}

	public void setMainCat(String mainCat) {
		this.mainCat = mainCat;
	}
}
