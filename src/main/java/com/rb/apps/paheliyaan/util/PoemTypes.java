/*
 * Turns one of seven integer poem-type codes (0 to 6) into a localized label read from string
 * resources through the Context passed in.
 */
package com.rb.apps.paheliyaan.util;

import android.content.Context;

import com.rb.apps.paheliyaan.R;

public class PoemTypes {
	private int type;
	public static final int vemana=0;
	public static final int sumathi=1;
	public static final int kumara=2;
	public static final int baskara=3;
	public static final int dasaridhi=4;
	public static final int srikrushna=5;
	public static final int srikalahastisvara=6;
	
	private Context context;
	
	
	/**
	 * type should be one of the constants above; context is kept so getPoemLabel can resolve
	 * strings later.
	 */
	public PoemTypes(int type, Context context) {
		super();
		this.type = type;
		this.context = context;
	}
	
	public String getPoemLabel(){
		
		
		String poemLabel = "";
		
		switch (type) {
		case vemana:
			poemLabel = context.getString(R.string.vemana);
			break;
		case sumathi:
			poemLabel = context.getString(R.string.sumathi);
			break;
		case kumara:
			poemLabel = context.getString(R.string.kumara);
			break;
		case baskara:
			poemLabel = context.getString(R.string.baskara);
			break;
		case dasaridhi:
			poemLabel = context.getString(R.string.dasaradhi);
			break;
		case srikrushna:
			poemLabel = context.getString(R.string.srikrushna);
			break;
		case srikalahastisvara:
			poemLabel = context.getString(R.string.srikalahastisvara);
			break;
		// Any code outside 0 to 6 falls back to the vemana label, so the result is never empty for
		// an unknown type.
		default:
			poemLabel = context.getString(R.string.vemana);
			break;
		}
		
		return poemLabel;
	}
}
