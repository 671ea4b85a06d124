/*
 * Submits a store patrol record. The constructor copies the fields of a PatrolStoreBean into an
 * XML body, rewrites the answer list as a JSON object inside CDATA, then Base64-encodes and signs
 * the body. It also sends the given path as a parameter. getRequest posts to BASE_URL with
 * "upzipzcl" appended, and parseResponse reduces the reply to ret_code and ret_msg.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.XmlParserUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.PatrolStoreBean;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

public class CopyOfPatrolStoreSubmit extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body>"
			+ "<userid>USERID</userid>" + "<did>DID</did>"
			+ "<prcid>PRCID</prcid>" + "<feedback>FACEBACK</feedback>"
			+ "<question_version>QUESTION_VERSION</question_version>"
			+ "<question_arr>QUESTION_ARR</question_arr>"
			+ "<lng_num>LNG_NUM</lng_num>" + "<lat_num>LAT_NUM</lat_num>"
			+ "<patrol_date>PATROL_DATE</patrol_date>"
			+ "<phone_model>PHONE_MODEL</phone_model>"
			+ "<phone_os>PHONE_OS</phone_os>" + "</body>";
	String method = "app.patrol.submit";
	Context mContext;

	/**
	 * 巡店信息提交
	 * 
	 * @param cb
	 * @param context
	 * @param bean
	 * @param path
	 */
	public CopyOfPatrolStoreSubmit(TqNetCallback cb, Context context,
			PatrolStoreBean bean,String path) {
		super(cb);
		mContext = context;
		// The answers "0:A,1:B" go as {"1":"A","2":"B"}, one-based, as in PatrolStoreSubmit.
		String qstr[] = bean.getQuestion_arr().split(",");
		String question_arrnew = "";
		for (int i = 0; i < qstr.length; i++) {
			// split(":")[1] keeps only the text between the first and second colon, so "2:a:b"
			// becomes "3":"a".
			question_arrnew += (i == 0 ? "" : ",") + "\"" + (Integer.parseInt(qstr[i].split(":")[0]) + 1) + "\":\"" + qstr[i].split(":")[1] + "\"";
		}
		reqxml = reqxml.replace("USERID", bean.getUserid());
		reqxml = reqxml.replace("DID", bean.getDid());
		reqxml = reqxml.replace("PRCID", bean.getPrcid());
		reqxml = reqxml.replace("QUESTION_VERSION", bean.getQuestion_version());
		// Inside CDATA the JSON quotes and braces need no escaping.
		reqxml = reqxml.replace("QUESTION_ARR", "<![CDATA[{" + question_arrnew + "}]]>");
		reqxml = reqxml.replace("LNG_NUM", bean.getLng_num());
		reqxml = reqxml.replace("LAT_NUM", bean.getLat_num());
		reqxml = reqxml.replace("PATROL_DATE", bean.getPatrol_date());
		// The phone model is always sent empty and the OS always as "Android".
		reqxml = reqxml.replace("PHONE_MODEL", "");
		reqxml = reqxml.replace("PHONE_OS", "Android");
		// The typed feedback goes in last, so no placeholder is matched inside it.
		reqxml = reqxml.replace("FACEBACK", bean.getFeedback().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml, "UTF-8");
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code);
		parmas.put("timestamp", time);
		parmas.put("sign", sign);
		parmas.put("format", "xml");
		parmas.put("req_data", req_data);
		// path goes next to the signed fields and is not covered by the signature.
		parmas.put("path", path);
	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL+"upzipzcl", true, parmas,
				mContext);
	}

	@Override
	protected Object parseResponse(String reply, Context mContext)
			throws Exception {
		Log.d("测试", reply);
		Map<String, String> resultsMap = XmlParserUtil.readStringXml(reply);
		System.out.println(resultsMap);
		// Only ret_code and ret_msg reach the callback; any other fields in the reply are dropped.
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("ret_code", resultsMap.get("ret_code"));
		returnMap.put("ret_msg", resultsMap.get("ret_msg"));
		if("0".equals(resultsMap.get("ret_code"))){
		}

		return returnMap;
	}

}
