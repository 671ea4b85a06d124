/*
 * Submits a leave application. The constructor fills the XML template with the user id, leave
 * type, start and end time, hours and explanation, then Base64-encodes it as req_data. It signs
 * req_data together with the method name and a timestamp, and stores everything in parmas.
 * getRequest later wraps parmas in a request to the base URL. parseResponse turns the XML reply
 * into a string map and hands it to the callback unchanged.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.RosDiscardDetail;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 零售系统-请假申请
 * 
 */
public class ROSLeaveApply extends TqNetRequestTask{

	Map<String, Object> parmas = new HashMap<String, Object>();
	/**
	 * Each upper-case placeholder is swapped for its value in the constructor, and String.replace
	 * replaces every occurrence. A null replacement throws NullPointerException, so every
	 * constructor argument must be non-null.
	 */
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid><leave_typeid>LEAVE_TYPEID</leave_typeid><leave_begintime>LEAVE_BEGINTIME</leave_begintime><leave_endtime>LEAVE_ENDTIME</leave_endtime><leave_hour>LEAVE_HOUR</leave_hour><leave_explain>LEAVE_EXPLAIN</leave_explain></body>";        
	String method="app.rosleave.submit";
	Context mContext;

	public String userid ;
	public String leave_typeid;
	public String leave_begintime;
	public String leave_endtime;
	public String leave_hour;
	public String leave_explain;
	public ROSLeaveApply(TqNetCallback cb,Context context,String userid ,String leave_typeid,String leave_begintime ,String leave_endtime,String leave_hour,String leave_explain) {
		super(cb);
		mContext=context;
		
		this.userid = userid;
		reqxml = reqxml.replace("USERID", userid);
		this.leave_typeid = leave_typeid;
		reqxml = reqxml.replace("LEAVE_TYPEID", leave_typeid);
		this.leave_begintime = leave_begintime;
		reqxml = reqxml.replace("LEAVE_BEGINTIME", leave_begintime);
		this.leave_endtime = leave_endtime;
		reqxml = reqxml.replace("LEAVE_ENDTIME", leave_endtime);
		this.leave_hour = leave_hour;
		reqxml = reqxml.replace("LEAVE_HOUR", leave_hour);
		this.leave_explain = leave_explain;
		// Only the explanation text passes through escapeXml before insertion, so free text such
		// as "A<B" enters the body as "A&lt;B".
		reqxml = reqxml.replace("LEAVE_EXPLAIN", escapeXml(leave_explain));
		// The template must be fully filled before encoding, because sign is computed over
		// req_data. The same time string is both signed and sent as timestamp, and it is fixed
		// here when the task is built, not when the request runs.
		String time = CommonUtils.getCurTime();
		String req_data =(Base64.encode(reqxml, "UTF-8"));
		String sign = CommonUtils.getSign(method,req_data , time);
		
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code);
		parmas.put("timestamp", time);
		parmas.put("sign",sign );
		parmas.put("format", "xml");
		parmas.put("req_data", req_data);
		
	}


	/**
	 * Ampersands are replaced first so the entities added for the other characters are not escaped
	 * again; for example "a&<" becomes "a&amp;&lt;" rather than "a&amp;amp;lt;".
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public TqNetRequest getRequest() {
		TqNetRequest req = new TqNetRequest(TqNetRequestTask.BASE_URL,
				true, parmas, mContext);
		return req;
	}

	@Override
	protected Object parseResponse(String resp, Context context) throws Exception {
		Log.d("测试", resp);
		Map<String, String> resultsMap = RosDiscardDetail.readStringXml(resp);
		String ret_code = resultsMap.get("ret_code");
		if("0".equals(ret_code))
		{
			
		}
		// The parsed map is returned whatever ret_code holds, so the callback has to read ret_code
		// itself.
		return resultsMap; 
	}
 
}
