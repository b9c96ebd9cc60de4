/*
 * Four static methods query a remote barcode service over HTTP: provinces, cities, a barcode
 * within a city, and purchase data for a barcode. Each follows the same path. It creates a Handler
 * on the calling thread and checks the network. It then builds a URL on a new thread from the base
 * address, an endpoint path and an AES-encrypted query string, and fetches JSON. The result is
 * posted back, and the handler passes it to jsonLoaded with a code: 0 for success, 30001 for no
 * response, or 30002 for no network. Each method must be called on a thread with a Looper, because
 * the no-argument Handler constructor binds to the current thread's Looper.
 */
package com.normetor.barcode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.normetor.check.util.AesUtil;
import com.normetor.common.CommonFun;
import com.normetor.common.JsonCallBack;

import org.json.JSONObject;

public class BarCodeData {
	/**
	 * Each method appends its endpoint segment, such as "city/", and then the encrypted query
	 * string.
	 */
	private static String server = "http://api.juheapi.com/jhbar/";
	
	/**
	 * 查询省市
	 */
	public static void getProvince(final Context context,final JsonCallBack jsonCallBack)
	{
		// The handler is built before the worker thread starts so that callbacks run on the
		// caller's thread. Only message 1 carries a JSON object; messages 0 and 2 are empty, so
		// their callbacks receive null.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				JSONObject jsonObject = (JSONObject) msg.obj;
				switch (msg.what) {
				case 0:
					jsonCallBack.jsonLoaded(30001, jsonObject);
					break;
				case 1:
					jsonCallBack.jsonLoaded(0, jsonObject);
					break;
				case 2:
					jsonCallBack.jsonLoaded(30002, jsonObject);
					break;
				}
			}
		};
		// Without a network no thread starts, but the 30002 result still arrives later through the
		// message queue rather than synchronously.
		if (CommonFun.checkNetWork(context)) {
			new Thread(new Runnable() {
				public void run() {
					String pname = CommonFun.getPName(context);
					// The whole query string, including the app key and the package name, is
					// encrypted and becomes a single path segment.
					String url = server + "province/"
									+ AesUtil.Encrypt("appkey=" + CommonFun.getKey(context, "JUHE_APPKEY")
											+ "&pkg=" + pname);
					// This is a blocking fetch, so it stays on the worker thread; a null result is
					// reported as 30001.
					JSONObject jsonObject = CommonFun.get(url);
					if (jsonObject != null) {
						handler.obtainMessage(1, jsonObject).sendToTarget();
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * 查询城市
	 */
	public static void getCity(final Context context,final JsonCallBack jsonCallBack)
	{
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				JSONObject jsonObject = (JSONObject) msg.obj;
				switch (msg.what) {
				case 0:
					jsonCallBack.jsonLoaded(30001, jsonObject);
					break;
				case 1:
					jsonCallBack.jsonLoaded(0, jsonObject);
					break;
				case 2:
					jsonCallBack.jsonLoaded(30002, jsonObject);
					break;
				}
			}
		};
		if (CommonFun.checkNetWork(context)) {
			new Thread(new Runnable() {
				public void run() {
					String pname = CommonFun.getPName(context);
					String url = server + "city/"
									+ AesUtil.Encrypt("appkey=" + CommonFun.getKey(context, "JUHE_APPKEY")
											+ "&pkg=" + pname);
					JSONObject jsonObject = CommonFun.get(url);
					if (jsonObject != null) {
						handler.obtainMessage(1, jsonObject).sendToTarget();
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * 按条码和城市查询
	 */
	public static void getBar(final Context context,final String barcode,final int cityid,final JsonCallBack jsonCallBack)
	{
		// Uses the same result-code mapping as getProvince.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				JSONObject jsonObject = (JSONObject) msg.obj;
				switch (msg.what) {
				case 0:
					jsonCallBack.jsonLoaded(30001, jsonObject);
					break;
				case 1:
					jsonCallBack.jsonLoaded(0, jsonObject);
					break;
				case 2:
					jsonCallBack.jsonLoaded(30002, jsonObject);
					break;
				}
			}
		};
		if (CommonFun.checkNetWork(context)) {
			new Thread(new Runnable() {
				public void run() {
					String pname = CommonFun.getPName(context);
					// The barcode and cityid are concatenated unencoded before encryption; for
					// example, cityid 5 yields "&cityid=5".
					String url = server + "bar/"
							+ AesUtil.Encrypt("appkey=" + CommonFun.getKey(context, "JUHE_APPKEY")
									+ "&barcode="+barcode+"&cityid="+cityid+"&pkg=" + pname);
					JSONObject jsonObject = CommonFun.get(url);
					if (jsonObject != null) {
						handler.obtainMessage(1, jsonObject).sendToTarget();
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * 查询购买相关
	 */
	public static void getBuy(final Context context,final String barcode,final String dsid,final JsonCallBack jsonCallBack)
	{
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				JSONObject jsonObject = (JSONObject) msg.obj;
				switch (msg.what) {
				case 0:
					jsonCallBack.jsonLoaded(30001, jsonObject);
					break;
				case 1:
					jsonCallBack.jsonLoaded(0, jsonObject);
					break;
				case 2:
					jsonCallBack.jsonLoaded(30002, jsonObject);
					break;
				}
			}
		};
		if (CommonFun.checkNetWork(context)) {
			new Thread(new Runnable() {
				public void run() {
					String pname = CommonFun.getPName(context);
					// The dsid is appended the same way as the barcode; a null dsid becomes the
					// text "null" through string concatenation.
					String url = server + "buy/"
							+ AesUtil.Encrypt("appkey=" + CommonFun.getKey(context, "JUHE_APPKEY")
									+ "&barcode="+barcode+"&dsid="+dsid+"&pkg=" + pname);
					JSONObject jsonObject = CommonFun.get(url);
					if (jsonObject != null) {
						handler.obtainMessage(1, jsonObject).sendToTarget();
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
