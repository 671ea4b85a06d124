/*
 * Fetches the user's leave and discard application list and caches it in a local table through
 * RosDiscardListManager. The constructor builds signed request fields, and getRequest posts them
 * to BASE_URL. parseResponse parses with RosDiscardListXML, where ret_code and ret_msg are
 * separate entries from "datalist". On success it replaces the whole table.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.RosDiscardListXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.RosDiscardListBean;
import com.tq.zhixinghui.data.RosDiscardListManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: ROSDiscardList 
 * @Description: 请假/废单申请列表
 *
 */
public class ROSDiscardList extends TqNetRequestTask {

	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<body>" +
			"<userid>USERID</userid>" +
			"</body>";
	String method = "app.rosrecord.datalist";
	Context mContext;
	/**
	 * Public copy of the user id this request was built for.
	 */
	public String userid ;
 	public ROSDiscardList(TqNetCallback cb, Context mContext,String userid) {
		super(cb);
		this.mContext = mContext;
		this.userid = userid ;
		reqxml = reqxml.replace("USERID", userid);
 		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml,"UTF-8");
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code );
		parmas.put("timestamp", time  );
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
		//解析xml
		Map<String, Object> resultsMap =  RosDiscardListXML.getDataList(response);
		// Every element is a record. No header bean sits at index 0, unlike the patrol lists.
		List<RosDiscardListBean> list =  (List<RosDiscardListBean>) resultsMap.get("datalist");
		String ret_code =  (String) resultsMap.get("ret_code");
		String ret_msg =  (String) resultsMap.get("ret_msg");
		//存数据库
		RosDiscardListManager rolm = new RosDiscardListManager(mContext);
		// list.size() is called without a null check, so a "0" reply must carry "datalist". The
		// table is emptied and then refilled from index 0.
		if ("0".equals(ret_code)) {
			rolm.openDataBase();
			rolm.deleteAllDatas();// 清空之前所有数据
			for (int i = 0; i < list.size(); i++) {
				RosDiscardListBean rdlb = list.get(i);
				rolm.insertData(rdlb);// 保存数据
			}
			rolm.closeDataBase();// 关闭datebase
			
			return resultsMap;
		}
		// On any other code the cached rows are left as they were.
		return resultsMap;
	}

}
