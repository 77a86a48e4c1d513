package com.rb.apps.paheliyaan.beans;

/**
 * One riddle of the health table: its question (title) and its answer (chitkalu).
 */
public class Health {
	private int id;
	private String title;
	private String chitkalu;

	public Health(int id, String title, String chitkalu) {
		this.id = id;
		this.title = title;
		this.chitkalu = chitkalu;
	}

	public String getTitle() {
		return title;
	}

	public String getChitkalu() {
		return chitkalu;
	}
}
