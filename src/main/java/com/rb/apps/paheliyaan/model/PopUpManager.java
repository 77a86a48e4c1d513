package com.rb.apps.paheliyaan.model;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rb.apps.paheliyaan.bean.JSONBean;
import com.rb.apps.paheliyaan.ui.PopupSettingsView;
import com.rb.apps.paheliyaan.utils.Shared;

/**
 * Shows one PopupSettingsView at a time over Shared.activity.
 */
public class PopUpManager {

	private static PopupSettingsView popup;

	public static void showPopupSettings(JSONBean bean) {
		show(new PopupSettingsView(Shared.activity, bean));
	}

	/**
	 * A text popup of the given text: action shows the rate button, which opens url, and
	 * cancelable the close button.
	 */
	public static void showPopupSettings(String title, String name, String url, String text, boolean cancelable, boolean action) {
		show(new PopupSettingsView(Shared.activity, text, url, "0", null, action, cancelable));
	}

	public static void closePopup() {
		if (popup != null) {
			((ViewGroup) popup.getParent()).removeView(popup);
			popup = null;
		}
	}

	private static void show(PopupSettingsView view) {
		closePopup();
		popup = view;
		Shared.activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
