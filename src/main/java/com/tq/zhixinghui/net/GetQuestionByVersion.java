/*
 * Requests the question list for a user, prcid and question version through the signed XML
 * interface, and returns the parsed result map. The constructor fills in the XML template,
 * Base64-encodes it, signs the method, payload and timestamp with CommonUtils.getSign, and puts
 * six fields into the parameter map. getRequest posts that map to BASE_URL. parseResponse passes
 * the reply to QuestionListXML.getDataList and returns its map when ret_code is "0"; otherwise it
 * throws TqNetException carrying ret_msg.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.QuestionListXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetQuestionByVersion extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	/**
	 * The constructor replaces the USERID, PRCID and QUESTION_VERSION tokens in this template;
	 * String.replace swaps every occurrence of each token.
	 */
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid><prcid>PRCID</prcid><question_version>QUESTION_VERSION</question_version></body>";
	String method = "pub.train.questionList";
	Context mContext;

	public GetQuestionByVersion(TqNetCallback cb, Context mContext,String userid,
			String question_version, String prcid) {
		super(cb);
		// A null version or prcid becomes an empty element, for example <prcid></prcid>. userid
		// gets no such guard and must not be null, because String.replace throws
		// NullPointerException on a null replacement.
		if (question_version == null) {
			reqxml = reqxml.replace("QUESTION_VERSION", "");
		} else {
			reqxml = reqxml.replace("QUESTION_VERSION", question_version);
		}
		if (prcid == null) {
			reqxml = reqxml.replace("PRCID", "");
		} else {
			reqxml = reqxml.replace("PRCID", prcid);
		}
		reqxml = reqxml.replace("USERID",userid);
		// 上下文
		this.mContext = mContext;
		// The timestamp, encoded payload and signature are computed here, once, so they are fixed
		// when the task is constructed, not when the request is sent.
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml, "UTF-8");
		// The signature is computed over req_data, so it has to come after the Base64 encoding.
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code);
		parmas.put("timestamp", time);
		parmas.put("sign", sign);
		parmas.put("format", "xml");
		parmas.put("req_data", req_data);
	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL, true, parmas, mContext);
	}

	@Override
	protected Object parseResponse(String response, Context mContext)
			throws Exception {
		Log.d("测试", response);
		Map<String, Object> resultsMap = QuestionListXML.getDataList(response);
		List resultList = (List) resultsMap.get("datalist");
		String ret_code = (String) resultsMap.get("ret_code");
		String ret_msg = (String) resultsMap.get("ret_msg");
		// Putting "0" first means a missing ret_code counts as failure instead of throwing
		// NullPointerException.
		if ("0".equals(ret_code)) {
			String question_version = (String) resultsMap.get("question_version");
			new ArrayList<Object>();
		} else {
			throw new TqNetException(ret_msg);
		}
		// The whole map is returned, so callers read datalist and question_version from it
		// themselves.
		return resultsMap;
	}

}
