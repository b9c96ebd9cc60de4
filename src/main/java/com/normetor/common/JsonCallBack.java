/*
 * Callback receiving a result code and a parsed JSON object.
 */
package com.normetor.common;

import org.json.JSONObject;

public interface JsonCallBack {
	void jsonLoaded(int code, JSONObject jsonObject);
}
