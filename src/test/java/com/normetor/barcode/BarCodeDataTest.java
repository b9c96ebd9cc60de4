/*
 * Robolectric tests for BarCodeData's asynchronous lookups. Each test starts a request; check then
 * pumps the main looper until the callback records a code or five seconds pass, and asserts the
 * code and a fragment of the collected JSON.
 */
package com.normetor.barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.normetor.common.JsonCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BarCodeDataTest {
	Context context = RuntimeEnvironment.getApplication();
	/**
	 * -1 means no callback yet; check keeps waiting while it is negative.
	 */
	int code = -1;
	String text = "";
	JsonCallBack callBack = new JsonCallBack() {
		public void jsonLoaded(int result, JSONObject jsonObject) {
			code = result;
			// Appends, so text keeps every response seen; a null object appends the string null.
			text += jsonObject;
		}
	};

	void check(int expected, String part)
	{
		long end = System.currentTimeMillis() + 5000;
		while (code < 0 && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
		}
		assertEquals(expected, code);
		// Quotes are stripped so fragments need no escaping; the full text is the failure message.
		assertTrue(text, text.replace("\"", "").contains(part));
	}

	@Test
	public void getProvince()
	{
		BarCodeData.getProvince(context, callBack);
		check(0, "[{provinceid:1,province:Guangdong},{provinceid:2,province:Zhejiang}]");
	}

	@Test
	public void getCityAndBar() throws Exception
	{
		BarCodeData.getCity(context, callBack);
		BarCodeData.getBar(context, "69000011", 10, callBack);
		// After the first check code is already set, so the second check does not wait; the sleep
		// lets both responses arrive first.
		Thread.sleep(2000);
		check(0, "cityid:20,city:Hangzhou}");
		check(0, "[{name:Tea,dsid:101,shop:Mart A,price:3.50}]");
	}

	@Test
	public void getBuy()
	{
		BarCodeData.getBuy(context, "69000011", "102", callBack);
		check(0, "dsid:102,shop:Mart B,price:3.20}");
	}

	@Test
	public void errors()
	{
		// Proxy port 1 is expected to make the request fail, reported as 30001 with a null object.
		System.setProperty("http.proxyPort", "1");
		BarCodeData.getCity(context, callBack);
		check(30001, "null");
		System.setProperty("http.proxyPort", "8089");
		// Reset so check waits for the next callback.
		code = -1;
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		BarCodeData.getProvince(context, callBack);
		// The empty fragment matches any text, so only the code is really checked.
		check(30002, "");
	}
}
