/*
 * Carries one submitted riddle as a mutable bean between the database, the server and the table
 * adapter; the five-argument constructor fills everything but status and remoteid.
 */
package com.rb.apps.paheliyaan.beans;

/**
 * A submitted riddle: a row of the uploads table, a record from the server or a row pushed into
 * health.
 */
public class Uploads {
	private int id;
	private String submitedBy;
	private String question;
	private String answer;
	private String createdAt;
	/**
	 * The table's fourth column shows this value, so a bean built by the five-argument constructor
	 * and never given a status shows "0".
	 */
	private int status;
	private int remoteid;

	public Uploads() {
	}

	public Uploads(int id, String submitedBy, String question, String answer, String createdAt) {
		this.id = id;
		this.submitedBy = submitedBy;
		this.question = question;
		this.answer = answer;
		this.createdAt = createdAt;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubmitedBy() {
		return submitedBy;
	}

	public void setSubmitedBy(String submitedBy) {
		this.submitedBy = submitedBy;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * remoteid has a setter but no getter, so this class can write it but not read it back.
	 */
	public void setRemoteid(int remoteid) {
		this.remoteid = remoteid;
	}
}
