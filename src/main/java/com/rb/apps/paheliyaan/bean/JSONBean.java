package com.rb.apps.paheliyaan.bean;

import org.json.JSONObject;

/**
 * One entry of the remote config's allApps: what its popup shows.
 */
public class JSONBean {
	private int type;
	private String imageurl;
	private String msg;
	private String url;
	private boolean showOk;
	private boolean showClose;

	public JSONBean(JSONObject jsonObject) {
		type = jsonObject.optInt("type");
		imageurl = jsonObject.optString("imageurl");
		msg = jsonObject.optString("msg");
		url = jsonObject.optString("url");
		showOk = jsonObject.optBoolean("showOk");
		showClose = jsonObject.optBoolean("showClose");
	}

	/**
	 * 1 is a popup of its image only.
	 */
	public int getType() {
		return type;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getMsg() {
		return msg;
	}

	public String getUrl() {
		return url;
	}

	public boolean isShowOk() {
		return showOk;
	}

	public boolean isShowClose() {
		return showClose;
	}
}
