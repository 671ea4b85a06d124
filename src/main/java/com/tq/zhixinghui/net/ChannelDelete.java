/*
 * Builds a signed request that deletes a channel entry for a user. The constructor escapes the id
 * and user id into an XML body, Base64-encodes it, signs it with the method name and the current
 * time, and fills the parameter map that getRequest posts to BASE_URL. Because all parameters are
 * fixed at construction, the timestamp is the time the object was made. parseResponse hands the
 * parsed reply back to the callback.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.ChannelDeleteXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDelete extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><id>_ID</id>" +
			"<userid>USERID</userid></body>";
	String method = "app.channel.delete";
	Context mContext;

	public ChannelDelete(TqNetCallback cb,Context context,String id,String userID) {
		super(cb);
		// escapeXml returns null for null, and String.replace throws NullPointerException on a
		// null replacement, so both arguments must be non-null.
		reqxml = reqxml.replace("_ID", escapeXml(id));
		reqxml = reqxml.replace("USERID",escapeXml(userID));
		mContext = context;
		String time = CommonUtils.getCurTime();
		// The Base64 of the UTF-8 body is the value that is both signed and sent as req_data.
		String req_data = Base64.encode(reqxml, "UTF-8");
		// The signature covers method, req_data and time, and those same three values go into the
		// map beside it.
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code);
		parmas.put("timestamp", time);
		parmas.put("sign", sign);
		parmas.put("format", "xml");
		parmas.put("req_data", req_data);
	}
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		// & is replaced first so the & of entities added afterwards is not escaped again: "a&<b"
		// becomes "a&amp;&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL, true, parmas,
				mContext);
	}

	@Override
	protected Object parseResponse(String reply, Context mContext)
			throws Exception {
		Log.d("测试",reply);
		// The parsed map is returned as it is, whatever ret_code holds; datalist and ret_msg are
		// read but not used.
		Map<String,Object> resultsMap = ChannelDeleteXML.getDataList(reply);
		String ret_code = (String)resultsMap.get("ret_code");
		String ret_msg = (String)resultsMap.get("ret_msg");
		List<Map<String,String>> list = (List<Map<String,String>>)resultsMap.get("datalist");
		if("0".equals(ret_code)){
		}
		
		return resultsMap;
	}


}
