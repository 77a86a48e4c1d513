package com.rb.apps.paheliyaan.model;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets a font of the app's assets (fonts/NAME.ttf) on text views.
 */
public class FontLoader {

	public enum Font {
		GROBOLD
	}

	public static void setTypeface(Context context, TextView[] textViews, Font font) {
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.name() + ".ttf");
		for (TextView textView : textViews) {
			textView.setTypeface(typeface);
		}
	}
}
