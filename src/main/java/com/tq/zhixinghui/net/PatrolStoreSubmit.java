/*
 * Submits a completed patrol questionnaire together with a file path. The constructor rewrites the
 * stored answer string into a JSON-like object inside CDATA and fills every placeholder from the
 * PatrolStoreBean. It escapes the free-text feedback, then Base64-encodes and signs the body.
 * getRequest posts to BASE_URL with "upzipzcl" appended, and parseResponse copies five reply
 * fields into a new map.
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

/**
 * 类名称：PatrolStoreSubmit
 * 类描述：巡店--提交调研问卷
 */
public class PatrolStoreSubmit extends TqNetRequestTask {
	
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<body>" +
			"<userid>USERID</userid>" +//门店id
			"<did>DID</did>" +//登陆人id
			"<prcid>PRCID</prcid>" +//地址id
			"<feedback>FEEDBACK</feedback>" +//门店评价
			"<question_version>QUESTION_VERSION</question_version>" +//question_version
			"<question_arr>QUESTION_ARR</question_arr>" +//答案
			"<lng_num>LNG_NUM</lng_num>" +
			"<lat_num>LAT_NUM</lat_num>" +
			"<patrol_date>PATROL_DATE</patrol_date>" +
			"<phone_model>PHONE_MODEL</phone_model>" +
			"<phone_os>PHONE_OS</phone_os>" +
			"<tasktypeid>TASKTYPEID</tasktypeid>" +//巡店类型id 为空时是0
			"</body>";
	String method = "app.patrol.submit";
	Context mContext;
 	public PatrolStoreSubmit(TqNetCallback cb, Context mContext,PatrolStoreBean psb,String path) {
		super(cb);
		//题目，答案格式转换
		String qstr[] = psb.getQuestion_arr().split(",");
		String question_arrnew="<![CDATA[{";
		for (int i = 0; i < qstr.length; i++) {//有多少个答案循环几次
			// A pair without ":" throws ArrayIndexOutOfBoundsException, and a non-numeric index
			// throws NumberFormatException. Either one aborts construction. For an answer holding
			// a colon, such as "0:a:b", only "a" is kept.
			String position = qstr[i].split(":")[0];
			int positionnew = Integer.parseInt(position)+1;
			String answer = qstr[i].split(":")[1];
			// Only the last pair gets no trailing comma, so the object stays well formed.
			if (i==qstr.length-1) {
				question_arrnew = question_arrnew+"\""+positionnew+"\""+":"+"\""+answer+"\"";
			}else {
				question_arrnew = question_arrnew+"\""+positionnew+"\""+":"+"\""+answer+"\""+","; 
			}
		}
		
		question_arrnew = question_arrnew+"}]]>";
		System.out.println("zuizhong>>>"+question_arrnew);
		reqxml = reqxml.replace("USERID", psb.getUserid());
		reqxml = reqxml.replace("DID", psb.getDid());
		reqxml = reqxml.replace("PRCID", psb.getPrcid());
		reqxml = reqxml.replace("QUESTION_VERSION", psb.getQuestion_version());
		// The CDATA wrapper lets the quotes and braces pass through the XML body without escaping.
		reqxml = reqxml.replace("QUESTION_ARR", question_arrnew);
		reqxml = reqxml.replace("LNG_NUM", psb.getLng_num());
		reqxml = reqxml.replace("LAT_NUM", psb.getLat_num());
		reqxml = reqxml.replace("PATROL_DATE", psb.getPatrol_date());
		reqxml = reqxml.replace("PHONE_MODEL", "");
		reqxml = reqxml.replace("PHONE_OS", "Android");
		// "".equals runs first and is null-safe. A null tasktypeid then matches the == null test,
		// so both cases send "0".
		if ("".equals(psb.getTasktypeid())||psb.getTasktypeid()==null) {
			reqxml = reqxml.replace("TASKTYPEID", "0");
		}else{
			reqxml = reqxml.replace("TASKTYPEID", psb.getTasktypeid());
		}
		// The typed feedback goes in last, so no placeholder is matched inside it.
		reqxml = reqxml.replace("FEEDBACK", psb.getFeedback().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		this.mContext = mContext;
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml,"UTF-8");
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code );
		parmas.put("timestamp", time );
		parmas.put("sign", sign );
		parmas.put("format", "xml" );
		parmas.put("req_data", req_data );
		
		// "path" is added to the request fields but is not covered by the sign value.
		parmas.put("path", path );
	}
 	
	@Override
	public TqNetRequest getRequest() {
		TqNetRequest request = new TqNetRequest(BASE_URL+"upzipzcl", true, parmas, mContext);
		return request;
	}

	@Override
	protected Object parseResponse(String response,Context mContext) throws Exception {
		Log.d("测试",response);
		Map<String, String> resultsMap =  XmlParserUtil.readStringXml(response);
		System.out.println(resultsMap);
		// The returned map holds only these five keys. A tag missing from the reply gives a null
		// value.
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("ret_code", resultsMap.get("ret_code"));
		returnMap.put("ret_msg", resultsMap.get("ret_msg"));
		returnMap.put("patrol_id", resultsMap.get("patrol_id"));
		returnMap.put("point", resultsMap.get("point"));
		// The key is stored as "Show_point", while the reply tag is "show_point". Callers must
		// read the capitalised key.
		returnMap.put("Show_point", resultsMap.get("show_point"));
		if ("0".equals(resultsMap.get("ret_code"))) {
		}
		return returnMap;
	}

}
