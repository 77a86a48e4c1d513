/*
 * Holds one story row as plain fields filled through setters; only the name has a getter.
 */
package com.rb.apps.paheliyaan.beans;

/**
 * One row of the Stories table.
 */
public class Story {
	/**
	 * Until its setters are called, a Story keeps every int field at 0 and every String field
	 * null.
	 */
	private int id;
	private int type_id;
	private int sub_type_id;
	private String name;
	private String description;
	private String description_add;
	private String image;
	private int status;

	public void setId(int id) {
		this.id = id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public void setSub_type_id(int sub_type_id) {
		this.sub_type_id = sub_type_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDescription_add(String description_add) {
		this.description_add = description_add;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
