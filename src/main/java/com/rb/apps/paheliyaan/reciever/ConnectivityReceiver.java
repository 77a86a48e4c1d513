/*
 * Turns each received broadcast into a boolean for one static listener: onReceive asks
 * isConnected, which reads the active network from the application's ConnectivityManager.
 */
package com.rb.apps.paheliyaan.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rb.apps.paheliyaan.MyApplication;

/**
 * Tells the listener set through MyApplication.setConnectivityListener of each connectivity change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	/**
	 * One static slot shared by every receiver instance; setting a new listener replaces the old
	 * one, and null makes onReceive do nothing.
	 */
	public static ConnectivityReceiverListener connectivityReceiverListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (connectivityReceiverListener != null) {
			connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
		}
	}

	public static boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No active network gives false, and a network that is still connecting counts as true.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	public interface ConnectivityReceiverListener {
		void onNetworkConnectionChanged(boolean isConnected);
	}
}
