/*
 * Downloads the user's visit book and replaces the local copy with it. The constructor signs a
 * one-field XML request holding the user id. parseResponse parses the reply with
 * VisitInfoList.getDataList and, on ret_code "0", clears the VisitBookManager table and inserts
 * every returned entry, filling in a missing abc value. The parsed map is returned whatever the
 * code.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.VisitInfoList;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.PinYinUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.VisitBookBean;
import com.tq.zhixinghui.data.VisitBookManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitBook extends TqNetRequestTask {

	String method = "app.visit.info";
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<body>"
			+ "<userid>USERID</userid>" + "</body>";

	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;

	public VisitBook(TqNetCallback cb, Context mContext, String userid) {
		super(cb);
		// userid must be non-null, since escapeXml passes null on to String.replace, which rejects
		// it.
		reqxml = reqxml.replace("USERID", escapeXml(userid));

		this.mContext = mContext;

		// 请求时间戳
		String time = CommonUtils.getCurTime();
		// 请求数据
		String req_data = Base64.encode(reqxml, "UTF-8");
		// 请求sign
		String sign = CommonUtils.getSign(method, req_data, time);

		// 把所有需要的参数添加到map中
		parmas.put("method", method);// 添加方法名
		parmas.put("auth_code", Constant.ZXH_auth_code);// 添加 auth_code
		parmas.put("timestamp", time); // 添加时间戳
		parmas.put("sign", sign); // 添加sign签名验证
		parmas.put("format", "xml"); // 添加数据格式
		// 添加请求数据 Base64编码
		parmas.put("req_data", req_data);

	}

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL, true, parmas, mContext);
	}

	@Override
	protected Object parseResponse(String responseJson, Context context)
			throws Exception {

		Log.d("测试", responseJson);
		Map<String, Object> resultsMap = VisitInfoList.getDataList(responseJson);
		String ret_code = (String) resultsMap.get("ret_code");
		String ret_msg = (String) resultsMap.get("ret_msg");
		List<VisitBookBean> datalist = (List<VisitBookBean>) resultsMap
				.get("datalist");
		VisitBookManager visitbookmanager = new VisitBookManager(context);
		// Only ret_code "0" touches the table; on any other code the previously stored entries
		// remain as they were.
		if ("0".equals(ret_code)) {
			// The database is opened before the delete and closed after the last insert or when the refill fails.
			visitbookmanager.openDataBase();
			try {
			visitbookmanager.deleteAllDatas();
			for (int i = 0; i < datalist.size(); i++) {
				VisitBookBean bean = datalist.get(i);
				// An entry with a null or empty abc gets one derived from its name by
				// PinYinUtil.getPinYinHeadChar, unless the name is the empty string, in which case
				// abc stays as it is. Entries that already carry abc keep the server's value.
				if (bean.getAbc() == null || "".equals(bean.getAbc())) {
					if(!"".equals(bean.getName())) {
						String str = PinYinUtil.getPinYinHeadChar(bean.getName());
						bean.setAbc(str);
					}
				}
				visitbookmanager.insertData(bean);
			}

			} finally {
			visitbookmanager.closeDataBase();
			}
			return resultsMap;

		}
		return resultsMap;
	}
}
