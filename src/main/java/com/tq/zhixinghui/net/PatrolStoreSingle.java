/*
 * Requests the detail of one patrol record, identified by user id and patrol id. The constructor
 * substitutes both ids into the body, Base64-encodes it and signs it. parseResponse returns the
 * String map from XmlParserUtil without storing anything locally.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.XmlParserUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名称：PatrolStoreSingle
 * 类描述：巡店--巡店详细
 */
public class PatrolStoreSingle extends TqNetRequestTask {
	
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<body>" +
			"<userid>USERID</userid>" +
			"<patrol_id>PATROL_ID</patrol_id>" +
			"</body>";
	String method = "app.patrol.datadetail";
	Context mContext;
 	public PatrolStoreSingle(TqNetCallback cb, Context mContext,String userid,String patrol_id) {
		super(cb);
		// Values go in unescaped, so the ids must not contain XML markup characters. Both must be
		// non-null, because String.replace throws NullPointerException on a null replacement.
		reqxml = reqxml.replace("USERID", userid);
		reqxml = reqxml.replace("PATROL_ID", patrol_id);
		this.mContext = mContext;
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
		Map<String, String> resultsMap = XmlParserUtil.readStringXml(response);
		if ("0".equals(resultsMap.get("ret_code"))) {
		}
		return resultsMap;
	}

}
