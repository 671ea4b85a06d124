/*
 * Asks the server for the newest app version and returns it as an AppMsg holding the version and
 * the download url. No parameters are added, so the request carries an empty map. parseResponse
 * takes the first DATALIST entry and turns any failure inside its try block into a TqNetException
 * carrying a fixed message.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.AppMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVersion extends TqNetRequestTask {
	/**
	 * Never filled; the version query sends no parameters.
	 */
	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;

	public GetVersion(TqNetCallback cb, Context mContext) {
		super(cb);
		this.mContext = mContext;

	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL_ZXH+ "appVersionNew_showNewVersion.action", true, parmas, mContext);
	}
	@Override
	protected Object parseResponse(String response, Context mContext)
			throws Exception {
		Log.d("测试", response);
		String jsonarraysss ="";
		JSONObject jsonObject = new JSONObject(response);
		// DATALIST is read outside the try block, so a reply without it throws JSONException
		// directly rather than the TqNetException below.
		jsonarraysss = jsonObject.getString("DATALIST");
		try {
		JSONArray jsonarray = new JSONArray(jsonarraysss);
		JSONObject job0 = new JSONObject(response);
		JSONObject job = jsonarray.getJSONObject(0);
		// getString throws JSONException when a key is missing, and the catch turns that into the
		// version-query exception. autoid, version and url must therefore all be present.
		String autoid = job.getString("autoid");
		String version = job.getString("version");
		String url = job.getString("url");
		AppMsg acc = new AppMsg();
		acc.setVersion(version == null ? "" : version);
		acc.setUrl(url == null ? "" : url);
		return acc;
		} catch (Exception e) {
			// Thrown, the error reaches onException as callEx intends; the callers cast a result
			// to AppMsg.
			throw new TqNetException("查询版本异常");
		}

	}

}
