/*
 * Fetches one sales record's detail by user id and sold id, and caches it. Construction builds the
 * signed parameters, getRequest posts them to the base URL, and parseResponse reads the reply into
 * a string map. On ret_code "0" it opens the database and calls deleteAllDatas. It then copies
 * sold_arr, sold_date, sold_id and sold_total into one RosSalesDetailBean, inserts it and closes
 * the database. The map is returned in every case.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.RosDiscardDetail;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.RosSalesDetailBean;
import com.tq.zhixinghui.data.RosSailsDetailBeanManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 零售系统-销售历史详情
 * 
 */
public class ROSSalesDetail extends TqNetRequestTask{

	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid><sold_id>SOLD_ID</sold_id></body>";        
	String method="app.rossold.datadetail";
	Context mContext;

	public String userid ;
	public String sold_id;
	/**
	 * Both ids go into the XML unescaped and must be non-null, because String.replace throws on a
	 * null replacement.
	 */
	public ROSSalesDetail(TqNetCallback cb,Context context,String userid ,String sold_id) {
		super(cb);
		mContext=context;
		
		this.userid = userid;
		reqxml = reqxml.replace("USERID", userid);
		this.sold_id = sold_id;
		reqxml = reqxml.replace("SOLD_ID", sold_id);
		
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
			// The local table is touched only on ret_code "0"; other codes leave the cached detail
			// unchanged.
			RosSailsDetailBeanManager rdm = new RosSailsDetailBeanManager(context);
			rdm.openDataBase();
			RosSalesDetailBean rsdb = new RosSalesDetailBean();
			rdm.deleteAllDatas();
			// sold_arr is stored as the single string the reply carries; it is not split into
			// items here.
			rsdb.setSold_arr(resultsMap.get("sold_arr"));
			rsdb.setSold_date(resultsMap.get("sold_date"));
			rsdb.setSold_id(resultsMap.get("sold_id"));
			rsdb.setSold_total(resultsMap.get("sold_total"));
			rdm.insertData(rsdb);
			rdm.closeDataBase();
		}
		return resultsMap; 
	}
 
}
