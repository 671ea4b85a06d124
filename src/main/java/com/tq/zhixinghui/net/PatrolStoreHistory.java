/*
 * Fetches the user's patrol history and caches it in a local table. The constructor builds signed
 * request fields the same way as the other requests, and getRequest posts them to BASE_URL.
 * parseResponse parses with DataList, treats element 0 as the header carrying ret_code, and stores
 * the elements from index 1 onward. Any non-null header clears the table first, so a reply with a
 * non-"0" code leaves the table empty.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.DataList;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.PatrolStoreHistoryBean;
import com.tq.zhixinghui.data.PatroStoreHistoryBeanManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称：PatrolStoreHistory
 * 类描述：巡店--历史数据列表
 */
public class PatrolStoreHistory extends TqNetRequestTask {
	
	/**
	 * Request fields, filled once by the constructor and sent unchanged by getRequest.
	 */
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<body>" +
			"<userid>USERID</userid>" +
			"</body>";
	String method = "app.patrol.datalist";
	Context mContext;
 	public PatrolStoreHistory(TqNetCallback cb, Context mContext,String userid) {
		super(cb);
		reqxml = reqxml.replace("USERID", userid);
		this.mContext = mContext;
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
		Map<String, List> resultsMap = DataList.getDataList(response);
		List list = resultsMap.get("datalistMap");
		// Element 0 is the header bean. Its ret_code is read below, and it is never stored.
		PatrolStoreHistoryBean dlb = (PatrolStoreHistoryBean) list.get(0);
		PatroStoreHistoryBeanManager psbm = new PatroStoreHistoryBeanManager(mContext);
		// This clear runs for any header, whatever its ret_code. The success branch below clears
		// the table again before refilling it.
		if (dlb!=null) {
			psbm.openDataBase();
			psbm.deleteAllDatas();// 清空之前所有数据
			psbm.closeDataBase();// 关闭datebase
		}
		// Only a "0" ret_code refills the table. The database is closed after each use.
		if (dlb!=null && "0".equals(dlb.getRet_code())) {
			psbm.openDataBase();
			psbm.deleteAllDatas();// 清空之前所有数据
			// Rows start at index 1. For example, a list of size 3 stores elements 1 and 2.
			for (int i = 1; i < list.size(); i++) {
				PatrolStoreHistoryBean dlbnew = (PatrolStoreHistoryBean) list.get(i);
				psbm.insertData(dlbnew);// 保存数据
			}
			psbm.closeDataBase();// 关闭datebase
			return resultsMap;
		}
		return resultsMap;
	}

}
