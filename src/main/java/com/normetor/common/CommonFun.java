/*
 * Static Android helpers: a connectivity check, the package name, a manifest meta-data lookup, and
 * a blocking HTTP GET parsed as JSON. The lookup and the GET return null on any failure instead of
 * throwing.
 */
package com.normetor.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.net.URL;

public class CommonFun {
	public static boolean checkNetWork(Context context)
	{
		NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// No active network counts as offline.
		return info != null && info.isConnected();
	}

	public static String getPName(Context context)
	{
		return context.getPackageName();
	}

	public static String getKey(Context context, String name)
	{
		try {
			// A missing meta-data bundle throws here and so also yields null.
			return context.getPackageManager().getApplicationInfo(getPName(context), PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject get(String url)
	{
		try {
			// Reads the whole body on the calling thread and decodes it as UTF-8.
			return new JSONObject(new String(new URL(url).openStream().readAllBytes(), "UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}
}
