/*
 * Submits a sales application. The constructor fills a template with the user id and the sold_arr
 * string, Base64-encodes it, and signs it with the method name and timestamp. It stores the
 * resulting parameters, which getRequest posts to the base URL. parseResponse parses the reply
 * into a string map and returns it whatever ret_code holds.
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
 * 零售系统-销售申请接口
 * 
 */
public class ROSSalesApply extends TqNetRequestTask{

	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid><sold_arr>SOLD_ARR</sold_arr></body>";        
	String method="app.rossold.submit";
	Context mContext;

	public String userid;
	public String sold_arr;
	public ROSSalesApply(TqNetCallback cb,Context context,String userid ,String sold_arr) {
		super(cb);
		mContext=context;
		
		this.userid = userid;
		reqxml = reqxml.replace("USERID", userid);
		this.sold_arr = sold_arr;
		// sold_arr is inserted verbatim with no escaping, so it must already be valid XML content.
		// A null value throws NullPointerException.
		reqxml = reqxml.replace("SOLD_ARR", sold_arr);
		// Encoding and signing come after both placeholders are filled, because the sign covers
		// the encoded body and the same timestamp sent with it.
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
		return resultsMap; 
	}
 
}
