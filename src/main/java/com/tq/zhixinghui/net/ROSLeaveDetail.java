/*
 * Fetches one leave application's detail by user id and leave id, and caches it locally. The
 * constructor builds the signed parameter map from a small XML body, getRequest posts it to the
 * base URL, and parseResponse reads the reply into a string map. When ret_code is "0", it opens
 * the database and calls deleteAllDatas. It then copies the reply's fields into one
 * RosLeaveDetailBean, inserts it and closes the database. The parsed map goes back to the callback
 * either way.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.RosDiscardDetail;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.RosLeaveDetailBean;
import com.tq.zhixinghui.data.RosLeaveDetailBeanManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 零售系统-请假申请详情
 * 
 */
public class ROSLeaveDetail extends TqNetRequestTask{

	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid><leave_id>LEAVE_ID</leave_id></body>";        
	String method="app.rosleave.datadetail";
	Context mContext;

	public String userid ;
	public String leave_id;
	/**
	 * userid and leave_id are placed into the XML without escaping, and both must be non-null
	 * because String.replace rejects a null replacement.
	 */
	public ROSLeaveDetail(TqNetCallback cb,Context context,String userid ,String leave_id) {
		super(cb);
		mContext=context;
		this.userid = userid;
		reqxml = reqxml.replace("USERID", userid);
		this.leave_id = leave_id;
		reqxml = reqxml.replace("LEAVE_ID", leave_id);
		
		// The timestamp that is signed and the one that is sent are the same string, taken once
		// here at construction.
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
			// This block runs only when ret_code is "0"; on any other code the local table is left
			// as it was.
			RosLeaveDetailBeanManager rdm = new RosLeaveDetailBeanManager(context);
			rdm.openDataBase();
			RosLeaveDetailBean rldb = new RosLeaveDetailBean();
			// deleteAllDatas runs after openDataBase and before insertData, so the clearing cannot
			// remove the record built from this reply.
			rdm.deleteAllDatas();
			// A key missing from the reply yields null from the map, so absent fields are stored
			// as null rather than causing a failure here.
			rldb.setLeave_id(resultsMap.get("leave_id"));
			rldb.setLeave_typeid(resultsMap.get("leave_typeid"));
			rldb.setLeave_typename(resultsMap.get("leave_typename"));
			rldb.setLeave_begintime(resultsMap.get("leave_begintime"));
			rldb.setLeave_endtime(resultsMap.get("leave_endtime"));
			rldb.setLeave_hour(resultsMap.get("leave_hour"));
			rldb.setLeave_explain(resultsMap.get("leave_explain"));
			rldb.setLeave_date(resultsMap.get("leave_date"));
			rldb.setLeave_affsta(resultsMap.get("leave_affsta"));
			rldb.setLeave_affsta_name(resultsMap.get("leave_affsta_name"));
			rldb.setLeave_affexplain(resultsMap.get("leave_affexplain"));
			rdm.insertData(rldb);
			rdm.closeDataBase();
		}
		return resultsMap; 
	}
 
}
