/*
 * Sends user feedback, a type and its content, to the server. The constructor escapes the three
 * values into an XML body, Base64-encodes it, signs it with the method name and current time, and
 * fills the map that getRequest posts to BASE_URL. parseResponse returns the parsed reply
 * unchanged.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.XmlParserUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

public class FeedBackSubmit extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid>" +
			"<f_type>F_TYPE</f_type><f_content>F_CONTENT</f_content></body>";
	String method = "app.patrol.feedback";
	Context mContext;

	public FeedBackSubmit(TqNetCallback cb,Context context,String userid,String f_type,String f_content) {
		super(cb);
		// A null argument makes escapeXml return null, which makes String.replace throw
		// NullPointerException.
		reqxml = reqxml.replace("USERID", escapeXml(userid));
		reqxml = reqxml.replace("F_TYPE", escapeXml(f_type));
		reqxml = reqxml.replace("F_CONTENT",escapeXml(f_content));
		mContext = context;
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml, "UTF-8");
		// The signature covers method, req_data and the timestamp, all three of which are also
		// sent as parameters.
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
		Map<String, String> resultsMap = XmlParserUtil.readStringXml(reply);
		// ret_code "0" only prints a message; the caller gets the same map either way.
		if("0".equals(resultsMap.get("ret_code"))){
			System.out.println("---------------------反馈提交成功啦");
		}
		// The whole parsed map goes to the callback, so callers read ret_code and ret_msg from it
		// themselves.
		return resultsMap;
	}


}
