/*
 * Submits one visit record built from a VisitInfoBean together with an upload path. The
 * constructor fills fourteen XML placeholders through CommonUtils.inTag, Base64-encodes and signs
 * the result, and stores everything in parmas. getRequest posts it to BASE_URL plus "upzipzcl",
 * and parseResponse reads the XML reply into a small map of ret_code, ret_msg and patrol_id.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.XmlParserUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.VisitInfoBean;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 拜访提交
 * 
 */
public class VisitSubmit extends TqNetRequestTask {

	String method = "app.visit.submit";
	/**
	 * Each placeholder sits directly between > and <, and the constructor's search strings include
	 * those brackets, so a new field must keep the same form to be found.
	 */
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<body>"
			+ "<userid>USERID</userid>" 
			+ "<vtype>VTYPE</vtype>"
			+ "<purpose>PURPOSE</purpose>" 
			+ "<visit_time>VISIT_TIME</visit_time>" 
			+ "<summary>SUMMARY</summary>" 
			+ "<name>NAMEZCL</name>"
			+ "<phone>PHONE</phone>" 
			+ "<role>ROLE</role>" 
			+ "<dname>DNAME</dname>"
			+ "<code>CODE</code>" 
			+ "<company>COMPANY</company>" 
			+ "<industry>INDUSTRY</industry>"
			+ "<type>TYPE</type>" 
			+ "<adid>ADID</adid>"
			+ "</body>";

	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;

	/**
	 * path is not part of the signed XML; it goes into parmas only as its own entry.
	 */
	public VisitSubmit(TqNetCallback cb, Context mContext, VisitInfoBean vb,
			String path) {
		super(cb);
		// userid, vtype, purpose, visit_time, summary, name, phone and role must be non-null,
		// because escapeXml returns null for them and inTag then throws. The remaining fields
		// fall back to "".
		reqxml = reqxml.replace(">USERID<", CommonUtils.inTag(escapeXml(vb.getUserid())));
		reqxml = reqxml.replace(">VTYPE<", CommonUtils.inTag(escapeXml(vb.getVtype())));
		reqxml = reqxml.replace(">PURPOSE<", CommonUtils.inTag(escapeXml(vb.getPurpose())));
		reqxml = reqxml.replace(">VISIT_TIME<", CommonUtils.inTag(escapeXml(vb.getVisit_time())));
		reqxml = reqxml.replace(">SUMMARY<", CommonUtils.inTag(escapeXml(vb.getSummary())));
		reqxml = reqxml.replace(">NAMEZCL<", CommonUtils.inTag(escapeXml(vb.getName())));
		reqxml = reqxml.replace(">PHONE<", CommonUtils.inTag(escapeXml(vb.getPhone())));
		reqxml = reqxml.replace(">ROLE<", CommonUtils.inTag(escapeXml(vb.getRole())));
		reqxml = reqxml.replace(">DNAME<", CommonUtils.inTag(vb.getDname() == null ? ""
				: escapeXml(vb.getDname())));
		reqxml = reqxml.replace(">CODE<", CommonUtils.inTag(vb.getCode() == null ? ""
				: escapeXml(vb.getCode())));
		reqxml = reqxml.replace(">COMPANY<", CommonUtils.inTag(vb.getCompany() == null ? ""
				: escapeXml(vb.getCompany())));
		reqxml = reqxml.replace(">INDUSTRY<", CommonUtils.inTag(vb.getIndustry() == null ? ""
				: escapeXml(vb.getIndustry())));
		// Placeholders are matched with their surrounding > and <, so TYPE cannot match inside
		// VTYPE, and escaped values (which hold no < or >) cannot match any placeholder.
		reqxml = reqxml.replace(">TYPE<", CommonUtils.inTag(vb.getType() == null ? ""
				: escapeXml(vb.getType())));
		reqxml = reqxml.replace(">ADID<", CommonUtils.inTag(vb.getAdid()==null?""
				:escapeXml(vb.getAdid())));

		// reqxml is final here. The sign below covers method, req_data and the timestamp taken at
		// construction.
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
		
		// 添加上传文件的路径
		parmas.put("path", path);

	}

	/**
	 * Returns null for null, which is why the optional fields are checked for null before being
	 * escaped.
	 */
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
		// Like TrainSubmit, this posts to BASE_URL plus "upzipzcl" and carries path, while the
		// fetch requests post to BASE_URL alone.
		return new TqNetRequest(BASE_URL + "upzipzcl", true, parmas, mContext);
	}

	@Override
	protected Object parseResponse(String responseJson, Context context)
			throws Exception {
		
		Log.d("测试", responseJson);
		// The XML reply is read into a flat string map, and only ret_code, ret_msg and patrol_id
		// are copied, each null when missing. The map is returned for every ret_code with nothing
		// stored locally, unlike TrainSubmit, which saves its reqid.
		Map<String, String> resultsMap = XmlParserUtil.readStringXml(responseJson);
		System.out.println(resultsMap);
		
		Map<String, Object> retMap = new HashMap<String, Object>();
		retMap.put("ret_code", resultsMap.get("ret_code"));
		retMap.put("ret_msg", resultsMap.get("ret_msg"));
		retMap.put("patrol_id", resultsMap.get("patrol_id"));
		if ("0".equals(resultsMap.get("ret_code"))) {
			
		} else {
			
		}
		return retMap;
	}
}
