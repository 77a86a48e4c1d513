package com.rb.apps.paheliyaan.beans;

/**
 * One row of the Poems table.
 */
public class Poem {
	private int id;
	private String poem;
	private String meaning;

	public Poem(int id, String poem, String meaning) {
		this.id = id;
		this.poem = poem;
		this.meaning = meaning;
	}
}
