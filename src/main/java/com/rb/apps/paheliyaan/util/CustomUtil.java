/*
 * Holds static state shared across the app: click and swipe counters, ad flags, the current
 * selection and page, and a few strings. It also derives a device id by hashing the platform
 * ANDROID_ID with MD5. Callers must assign context before calling getDeviceId.
 */
package com.rb.apps.paheliyaan.util;

import android.content.Context;
import android.provider.Settings;

import com.rb.apps.paheliyaan.activity.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class CustomUtil {
	
	public static List<Object> renderedList;
	public static String manipVersion = "25";
	public static String key = "";
	public static String url = "http://play.google.com/store/apps/details?id=com.rb.apps.paheliyaan";
	public static String shareData = "";
	public static Context context;
	public static int clicks;
	public static int swipe;
	public static boolean adshown;
	public static boolean initialAd;
	public static int selectedItem = 1;
	public static String selectedType;
	public static String selectedStory;
	public static String uploadTable = "uploads";
	public static int nclicks = 10;
	
	public static int currentPage;
	public static boolean alertShown;
	
	/**
	 * Zeroes both counters; shallILoadiAd compares only clicks.
	 */
	public static void resetClicksCount() {
		
		CustomUtil.swipe = 0;
		CustomUtil.clicks = 0;
	}
	
	/**
	 * Only ever sets the flag to true; nothing in this class clears it.
	 */
	public static void changeStateOfAdFlag(){
		
		CustomUtil.adshown = true;
	}

	/**
	 * The click threshold depends on Utils.nthad: above 1 it is Utils.newMaxCount, at 1 it is 5,
	 * and at 0 any non-negative count passes. A negative nthad returns false. For example, with
	 * nthad 1, clicks 4 gives false and clicks 5 gives true.
	 */
	public static boolean shallILoadiAd(){
		
		if(Utils.nthad>1){ // more than one ad on one flag
			
			if(CustomUtil.clicks>=Utils.newMaxCount){
				return true;
			}
			
		}else if(Utils.nthad==0){
			if(CustomUtil.clicks>=0){
				return true;
			}
		
		}else if(Utils.nthad==1){
			
			if(CustomUtil.clicks>=5){
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Reads ANDROID_ID through the static context, hashes it, and uppercases the 32 hex digits.
	 */
	public static String getDeviceId(){
		return md5(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();
		
	}
	
		public static final String md5(final String toEncrypt) {
		    try {
		        final MessageDigest digest = MessageDigest.getInstance("MD5");
		        digest.update(toEncrypt.getBytes());
		        final byte[] bytes = digest.digest();
		        final StringBuilder sb = new StringBuilder();
		        for (int i = 0; i < bytes.length; i++) {
		            // Masking with 0xFF makes the byte unsigned, and OR-ing 0x100 forces three hex
		            // digits so substring(1,3) keeps exactly two, with the leading zero. For
		            // example, byte 0x0A becomes 0x10a, so "10a" yields "0a".
		            sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1,3));
		        }
		        System.out.println("==>DeviceID"+sb.toString());
		        return sb.toString();
		    } catch (NoSuchAlgorithmException e) {
		    	
		    }
		    // Reached only when MD5 is unavailable, and returns a fixed string in place of a hash.
		    return "ABC";
		}
}
