/*
 * Requests the list of leave applications for a user and mirrors it into a local table. The
 * constructor encodes and signs a body holding only the userid, and getRequest posts the
 * parameters to the base URL. parseResponse has RosLeaveListXML turn the reply into a map holding
 * ret_code, ret_msg and a datalist of beans. On ret_code "0" the table is cleared and each bean is
 * inserted in list order. The map is returned to the callback in every case.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.RosLeaveListXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.RosLeaveListBean;
import com.tq.zhixinghui.data.RosLeaveListManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 零售系统-请假申请列表
 * 
 */
public class ROSLeaveList extends TqNetRequestTask{

	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid></body>";        
	String method="app.rosleave.datalist";
	Context mContext;

	public String userid ;
	public ROSLeaveList(TqNetCallback cb,Context context,String userid) {
		super(cb);
		mContext=context;
		this.userid = userid;
		reqxml = reqxml.replace("USERID", userid);
		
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
		Map<String, Object> resultsMap = RosLeaveListXML.getDataList(resp);
		// The unchecked cast relies on RosLeaveListXML storing a List of RosLeaveListBean under
		// "datalist"; any other type there fails when elements are read.
		List<RosLeaveListBean> list = (List<RosLeaveListBean>) resultsMap.get("datalist");
		String ret_code = (String) resultsMap.get("ret_code");
		String ret_msg = (String) resultsMap.get("ret_msg");
		RosLeaveListManager rllm = new RosLeaveListManager(context);
		// With ret_code "0" and an empty datalist, deleteAllDatas still runs and the loop inserts
		// nothing.
		if("0".equals(ret_code)){
			rllm.openDataBase();
			rllm.deleteAllDatas();
			for(int i = 0;i<list.size();i++)
			{
				RosLeaveListBean rdlb = list.get(i);
				rllm.insertData(rdlb);
			}
			rllm.closeDataBase();
			return resultsMap;
		}else
			return resultsMap;
		
	}
 
}
