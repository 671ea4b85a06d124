/*
 * Fetches the list of patrol check types for a user and caches it locally. The constructor builds
 * and signs an XML body holding the escaped user id. When the reply's ret_code is "0",
 * parseResponse replaces the whole CheckTypeBeanManager table with the returned CheckTypeBean
 * list. The full parsed map is then returned to the callback.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.CheckTypeXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.CheckTypeBean;
import com.tq.zhixinghui.data.CheckTypeBeanManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取巡店类型列表
 * 
 */
public class GetCheckType extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid></body>";
	String method = "app.patrol.tasktype";
	Context mContext;

	public GetCheckType(TqNetCallback cb, Context context, String userid) {
		super(cb);
		// A null userid makes escapeXml return null, and String.replace then throws
		// NullPointerException.
		reqxml = reqxml.replace("USERID", escapeXml(userid));
		mContext = context;
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml, "UTF-8");
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code);
		parmas.put("timestamp", time);
		parmas.put("sign", sign);
		parmas.put("format", "xml");
		parmas.put("req_data", req_data);
	}

	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL, true, parmas,
				mContext);
	}

	@Override
	protected Object parseResponse(String reply, Context mContext)
			throws Exception {
		Log.d("类型获取", reply);

		// The returned list of CheckTypeBean objects sits under the key "datalistMap".
		Map<String, Object> resultsMap = CheckTypeXML.getDataList(reply);
		List<CheckTypeBean> list = (List<CheckTypeBean>)resultsMap.get("datalistMap");
		String ret_code = (String)resultsMap.get("ret_code");
		String ret_msg = (String)resultsMap.get("ret_msg");
		// Only a "0" reply touches the local table; any other code leaves the cached types as they
		// were.
		if ("0".equals(ret_code)) {
			CheckTypeBeanManager ctbm = new CheckTypeBeanManager(mContext);
			ctbm.openDataBase();
			// All rows are deleted before the inserts, so the table ends up holding exactly the
			// server's list; an empty list leaves it empty.
			ctbm.deleteAllDatas();
			for (int i = 0; i < list.size(); i++) {
				final CheckTypeBean ctb = (CheckTypeBean) list.get(i);
				ctbm.insertData(ctb);
			}
			ctbm.closeDataBase();
			
		} 
		// Returned whole, with ret_code, ret_msg and datalistMap, whether or not the cache was
		// refreshed.
		return resultsMap;
	}
}
