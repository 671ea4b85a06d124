/*
 * Requests the detail of one visit, identified by userid and id, and hands the parsed reply back
 * without storing anything. The constructor fills and escapes the XML template, Base64-encodes and
 * signs it, and puts the fields into parmas. getRequest posts them to BASE_URL, and parseResponse
 * runs VisitDetailList.getDataList on the reply.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.VisitDetailList;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

public class VisitDetail extends TqNetRequestTask {

	String method = "app.visit.detail";
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<body>"
			+ "<userid>USERID</userid>" + "<id>_ID</id>" + "</body>";

	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;

	public VisitDetail(TqNetCallback cb, Context mContext, String userid,String id) {
		super(cb);
		reqxml = reqxml.replace("USERID", escapeXml(userid));
		// Both userid and id must be non-null, because String.replace rejects the null that
		// escapeXml gives for null.
		reqxml = reqxml.replace("_ID", escapeXml(id));

		this.mContext = mContext;

		// 请求时间戳
		String time = CommonUtils.getCurTime();
		// 请求数据
		String req_data = Base64.encode(reqxml, "UTF-8");
		// 请求sign
		String sign = CommonUtils.getSign(method, req_data, time);

		// 把所有需要的参数添加到map中
		parmas.put("method", method);// 添加方法名
		parmas.put("auth_code", Constant.ZXH_auth_code);// 添加 auth_code
		parmas.put("timestamp", time); // 添加时间戳
		parmas.put("sign", sign); // 添加sign签名验证
		parmas.put("format", "xml"); // 添加数据格式
		// 添加请求数据 Base64编码
		parmas.put("req_data", req_data);

	}

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL, true, parmas, mContext);
	}

	@Override
	protected Object parseResponse(String responseJson, Context context)
			throws Exception {

		Log.d("测试", responseJson);
		Map<String, Object> resultsMap = VisitDetailList.getDataList(responseJson);
		boolean flag = true;
		if ("0".equals(resultsMap.get("ret_code"))) {
			flag = true;
		} else {
			flag = false;
		}
		
	    // The map is returned exactly as parsed for any ret_code, so callers must check ret_code
	    // themselves.
	    return resultsMap;
	}
}
