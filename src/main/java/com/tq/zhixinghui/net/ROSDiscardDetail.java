/*
 * Fetches the detail of one leave or discard record by user id and record id. The constructor
 * builds the signed request fields. parseResponse returns the map from
 * RosDiscardDetail.readStringXml, the parser ROSDiscardApply also uses, and caches nothing.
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
 * 类名称：ROSDiscardDetail
 * 类描述：考勤--请假/废单申请详细信息
 */
public class ROSDiscardDetail extends TqNetRequestTask {

	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<body>" +
			"<userid>USERID</userid>" +
			"<rcd_id>RCD_ID</rcd_id>" +
			"</body>";
	String method = "app.rosrecord.datadetail";
	Context mContext;
	/**
	 * Public copies of the ids this request was built for.
	 */
	public String userid;
	public String rcd_id;
 	public ROSDiscardDetail(TqNetCallback cb, Context mContext,String userid,String rcd_id) {
		super(cb);
		this.mContext = mContext;
		this.userid = userid ;
		reqxml = reqxml.replace("USERID", userid);
		this.rcd_id = rcd_id;
		// Both ids go in unescaped and must be non-null.
		reqxml = reqxml.replace("RCD_ID", rcd_id);
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml,"UTF-8");
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code );
		parmas.put("timestamp", time );
		parmas.put("sign", sign );
		parmas.put("format", "xml" );
		parmas.put("req_data", req_data );
	}
 	
	@Override
	public TqNetRequest getRequest() {
		TqNetRequest request = new TqNetRequest(BASE_URL, true, parmas, mContext);
		return request;
	}

	@Override
	protected Object parseResponse(String response,Context mContext) throws Exception {
		Log.d("测试",response);
		// The map is returned whatever ret_code says, so the caller must check it.
		Map<String, String> resultsMap =  RosDiscardDetail.readStringXml(response);
		

		if ("0".equals(resultsMap.get("ret_code"))) {
			
		}
		return resultsMap;
	}

}
