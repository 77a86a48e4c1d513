/*
 * Static activity and context references that other classes read when launching intents.
 */
package com.rb.apps.paheliyaan.utils;

import android.app.Activity;
import android.content.Context;

public class Shared {

	public static Activity activity;
	public static Context context;
}
