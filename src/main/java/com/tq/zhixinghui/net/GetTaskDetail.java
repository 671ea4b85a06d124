/*
 * Fetches one task by autoid. When RespResult is "0" it returns the first DATALIST entry as a raw
 * JSONObject; otherwise it throws TqNetException with the message mapped from the code. Unlike the
 * announcement detail, no bean is built, so callers read the fields from the JSONObject.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetResultParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTaskDetail extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;

	public GetTaskDetail(TqNetCallback cb, Context mContext, String autoid) {
		super(cb);
		parmas.put("autoid", autoid);
		this.mContext = mContext;
	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL + "getTaskInfo_getTaskInfoById", true, parmas, mContext);
	}

	@Override
	protected Object parseResponse(String response, Context mContext)
			throws Exception {
		Log.d("测试", response);
		JSONObject jsonObject=new JSONObject(response);
		JSONObject dataObject=new JSONObject(response);
		JSONArray jsonarray = new JSONArray();
		// DATALIST must be a non-empty JSON array, because it is read and indexed before the
		// result code is checked.
		jsonarray = (JSONArray) jsonObject.get("DATALIST");
		JSONObject job = jsonarray.getJSONObject(0);
		String RespResult = jsonObject.getString("RespResult");
		if (RespResult.equals("0")) {
			// Only element 0 is returned; any others are ignored.
			return job;
		}else {
			// Thrown, the error reaches onException as callEx intends; the callers cast a result.
			throw new TqNetException(TqNetResultParams.getResultMsg(RespResult));
		}
	}

}
