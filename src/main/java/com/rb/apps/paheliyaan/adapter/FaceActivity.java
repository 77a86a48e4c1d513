package com.rb.apps.paheliyaan.adapter;

import android.graphics.Typeface;

import com.rb.apps.paheliyaan.util.PoemTypes;

/**
 * The typeface of the riddle texts (null keeps the default) and the poem type that the poem
 * queries of DBQuery filter on; MyApplication sets poemTypes from BuildCfg.poemType.
 */
public class FaceActivity {

	public static Typeface tf;
	public static PoemTypes poemTypes;
}
