/*
 * Fetches the training-type list for one train_type and mirrors it into local storage. The
 * constructor puts the escaped type into the XML template, Base64-encodes and signs it, and fills
 * parmas. getRequest posts them to BASE_URL, and parseResponse parses the reply with
 * TrainTypeList.getDataList and, on success, replaces the stored rows of that type.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.TrainTypeList;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.TrainTypeBean;
import com.tq.zhixinghui.service.impl.TrainTypeServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainTypeInterface;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainType extends TqNetRequestTask {
	
	/**
	 * Kept for parseResponse, which uses it to scope the delete and to tag each inserted row with
	 * its type.
	 */
	String train_type;

	String method = "pub.train.type";
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			+ "<body>"
			+ "<train_type>TRAIN_TYPE</train_type>" + "</body>";

	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;

	public TrainType(TqNetCallback cb, Context mContext, String train_type) {
		super(cb);
		// train_type must be non-null, because escapeXml returns null for null and String.replace
		// rejects a null replacement.
		reqxml = reqxml.replace("TRAIN_TYPE", escapeXml(train_type));
		
		this.mContext = mContext;
		this.train_type = train_type;
		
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
		 Map<String, Object> resultsMap = TrainTypeList.getDataList(responseJson);
		 String ret_code = (String) resultsMap.get("ret_code");
		 String ret_msg = (String) resultsMap.get("ret_msg");
		 List<TrainTypeBean> datalist = (List<TrainTypeBean>) resultsMap.get("datalist");
		// On ret_code "0", all stored rows of this type are deleted before the new ones are
		// inserted, so a type the server now lists as empty ends up with no rows. Any other code
		// leaves storage untouched, and the parsed map is returned either way.
		if("0".equals(ret_code)){
			 TrainTypeInterface inter = new TrainTypeServiceImpl(context);
			 inter.deleteAllDatasByType(train_type);
			 for (TrainTypeBean trainTypeBean : datalist) {
				 trainTypeBean.setType(train_type);
				 inter.insertData(trainTypeBean);
				}
			 return resultsMap;
		}
		return resultsMap;
	}
}
