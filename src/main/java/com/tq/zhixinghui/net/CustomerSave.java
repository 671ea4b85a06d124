/*
 * Saves a customer record to the server and, on success, to the local visit book. The constructor
 * escapes the fields of a VisitBookBean into an XML body, Base64-encodes and signs it, and sends
 * the bean's photo as "path". getRequest chooses the endpoint by whether the photo is already a
 * URL. On ret_code "0", parseResponse writes the bean through VisitBookManager with the id and
 * image the server returned, updating a matching row or inserting a new one.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.XmlParserUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.VisitBookBean;
import com.tq.zhixinghui.data.VisitBookManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSave extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><id>SAVE_ID</id>" +
			"<userid>USERID</userid><company>COMPANY</company>" +
			"<industry>INDUSTRY</industry><type>TYPE</type><name>NAME</name>" +
			"<phone>PHONE</phone><role>ROLE</role><dname>DNAME</dname><code>CODE</code></body>";
	String method = "app.customer.save";
	Context mContext;
	/**
	 * Kept because getRequest reads its photo and parseResponse rewrites its id and photo after
	 * the request.
	 */
	VisitBookBean vbb;

	public CustomerSave(TqNetCallback cb,Context context,VisitBookBean vbb,String path) {
		super(cb);
		// Placeholders are matched with their surrounding > and <, so NAME cannot match inside
		// DNAME, and escaped values (which hold no < or >) cannot match any placeholder.
		reqxml = reqxml.replace(">SAVE_ID<", CommonUtils.inTag(escapeXml(vbb.getId())));
		reqxml = reqxml.replace(">USERID<", CommonUtils.inTag(escapeXml(vbb.getUserid())));
		reqxml = reqxml.replace(">COMPANY<", CommonUtils.inTag(escapeXml(vbb.getCompany())));
		reqxml = reqxml.replace(">INDUSTRY<", CommonUtils.inTag(escapeXml(vbb.getIndustry())));
		reqxml = reqxml.replace(">TYPE<",CommonUtils.inTag(escapeXml(vbb.getType())));
		// The dname and code elements are always sent empty; the bean's values for them are not
		// used.
		reqxml = reqxml.replace(">DNAME<", "><");
		reqxml = reqxml.replace(">NAME<", CommonUtils.inTag(escapeXml(vbb.getName())));
		reqxml = reqxml.replace(">PHONE<",CommonUtils.inTag(escapeXml(vbb.getPhone())));
		reqxml = reqxml.replace(">ROLE<",CommonUtils.inTag(escapeXml(vbb.getRole())));
		reqxml = reqxml.replace(">CODE<",  "><");
		mContext = context;
		this.vbb = vbb;
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml, "UTF-8");
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code);
		parmas.put("timestamp", time);
		parmas.put("sign", sign);
		parmas.put("format", "xml");
		parmas.put("req_data", req_data);
		// The photo value is sent unescaped as "path" and is not part of the signed XML.
		parmas.put("path", vbb.getPhoto());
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
		// A photo already holding "http" goes to the plain endpoint; anything else, such as a
		// local file path, goes to the "upzipzcl" one. A null photo throws NullPointerException.
		if(vbb.getPhoto().contains("http")){
			return new TqNetRequest(BASE_URL, true, parmas,
					mContext);
		}else{
			return new TqNetRequest(BASE_URL+"upzipzcl", true, parmas,
					mContext);
		}
	}

	@Override
	protected Object parseResponse(String reply, Context mContext)
			throws Exception {
		Log.d("测试",reply);
		Map<String, String> resultsMap = XmlParserUtil.readStringXml(reply);
		System.out.println(resultsMap);
		Map<String,Object> returnMap = new HashMap<String,Object>();
		returnMap.put("ret_code", resultsMap.get("ret_code"));
		returnMap.put("ret_msg", resultsMap.get("ret_msg"));
		returnMap.put("patrol_id", resultsMap.get("patrol_id"));
		if("0".equals(resultsMap.get("ret_code"))){
			// The id from the reply is used both for the lookup and as the bean's new id.
			String id = resultsMap.get("id");
			VisitBookManager vbm = new VisitBookManager(mContext);
			vbm.openDataBase();
			// Only a row whose id equals the returned one counts as an existing customer.
			final List<VisitBookBean> listbean = vbm.fetchAllDatas("id = ?",new String[] {id});
			if (listbean != null && listbean.size() > 0) {
				// Both branches store the server's id and image, so the local row ends up with the
				// returned image rather than the path that was uploaded.
				vbb.setId(id);
				vbb.setPhoto(resultsMap.get("image"));
				vbm.updateDate(vbb);
			} else {
				vbb.setId(id);
				vbb.setPhoto(resultsMap.get("image"));
				vbm.insertData(vbb);
			}
			
			// The local database is opened and closed only on the success path.
			vbm.closeDataBase();
		}
		// Holds only ret_code, ret_msg and patrol_id; the outcome of the local write is not
		// reported.
		return returnMap;
	}
}
