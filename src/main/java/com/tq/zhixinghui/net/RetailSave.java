/*
 * Saves a new or edited visit contact, optionally with a photo upload. The constructor escapes
 * each VisitBookBean field into the XML body, Base64-encodes and signs it, and adds the photo
 * value as "path" beside the usual parameters. getRequest picks the plain base URL when the photo
 * value contains "http" and the upload address otherwise. On ret_code "0", parseResponse writes
 * the reply's id and image back into the same bean. It then updates or inserts that bean in the
 * local table by that id.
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

/**
 * 拜访对象的保存和修改接口
 * 
 */
public class RetailSave extends TqNetRequestTask{
	Map<String, Object> parmas = new HashMap<String, Object>();
	
	/**
	 * Each placeholder sits alone between its tags, so the constructor can match it together with
	 * the surrounding > and <.
	 */
	String reqxml ="<?xml version=\"1.0\" encoding=\"utf-8\"?>"+       
			  "<body>"+
			  "<id>SAVE_ID</id>"+
			  "<userid>USERID</userid>"+
			  "<dname>DNAME</dname>"+
			  "<code>CODE</code>"+
			  "<name>NAME</name>"+
			  "<phone>PHONE</phone>"+
			  "<role>ROLE</role>"+
			  "</body>";        
	 String method="app.retail.save";
	Context mContext;
	
	VisitBookBean vbb;
	public RetailSave(TqNetCallback cb,Context context , VisitBookBean vbb,String exphotopath) {
		super(cb);
		// Placeholders are matched with their surrounding > and <, so NAME cannot match inside
		// DNAME, and escaped values (which hold no < or >) cannot match any placeholder.
		reqxml = reqxml.replace(">SAVE_ID<", CommonUtils.inTag(escapeXml(vbb.getId())));
		reqxml = reqxml.replace(">USERID<", CommonUtils.inTag(escapeXml(vbb.getUserid())));
		reqxml = reqxml.replace(">DNAME<", CommonUtils.inTag(escapeXml(vbb.getDname())));
		reqxml = reqxml.replace(">CODE<", CommonUtils.inTag(escapeXml(vbb.getCode())));
		reqxml = reqxml.replace(">NAME<", CommonUtils.inTag(escapeXml(vbb.getName())));
		reqxml = reqxml.replace(">PHONE<", CommonUtils.inTag(escapeXml(vbb.getPhone())));
		reqxml = reqxml.replace(">ROLE<", CommonUtils.inTag(escapeXml(vbb.getRole())));
		 
		mContext=context;
		this.vbb = vbb;
		String time = CommonUtils.getCurTime();
		String req_data =(Base64.encode(reqxml, "UTF-8"));
		String sign = CommonUtils.getSign(method,req_data , time);
		
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code);
		parmas.put("timestamp", time);
		parmas.put("sign",sign );
		parmas.put("format", "xml");
		parmas.put("req_data", req_data);
		// The photo value is read here and again in getRequest, where contains is called on it, so
		// it must not be null.
		parmas.put("path", vbb.getPhoto());
		
	}

	/**
	 * Only &, < and > are escaped, ampersand first, so "R&D" becomes "R&amp;D" instead of being
	 * double-escaped. A null field passes through as null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}



	@Override
	public TqNetRequest getRequest() {
		// 照片为本地路径时走上传接口
		TqNetRequest req=null;
		// The check is a case-sensitive substring test anywhere in the value: a string holding
		// "http" takes the plain endpoint. A device file path without it goes to BASE_URL with
		// "upzipzcl" appended.
		if(vbb.getPhoto().contains("http")){			
			 req = new TqNetRequest(TqNetRequestTask.BASE_URL,
						true, parmas, mContext);
		}else{
			 req = new TqNetRequest(TqNetRequestTask.BASE_URL+"upzipzcl",
					true, parmas, mContext);
		}
		return req;
	}

	@Override
	protected Object parseResponse(String resp, Context context) throws Exception {
		Log.d("测试", resp);
		Map<String, String> resultsMap = XmlParserUtil.readStringXml(resp);
		System.out.println(resultsMap);
		 // The callback receives only ret_code, ret_msg and patrol_id; id and image are used below
		 // and not passed on.
		 Map<String, Object> map = new HashMap<String, Object>();
		 map.put("ret_code", resultsMap.get("ret_code"));
		 map.put("ret_msg", resultsMap.get("ret_msg"));
		 map.put("patrol_id",resultsMap.get("patrol_id"));
		 
		String ret_code = resultsMap.get("ret_code");
		if("0".equals(ret_code)){
			// The id comes from the reply, not from the bean, and replaces the bean's id before
			// the bean is saved locally.
			String id=resultsMap.get("id");
			VisitBookManager vbm = new VisitBookManager(context);
			vbm.openDataBase();
			// The stored id must equal id exactly, so only the same record takes the update branch.
			List<VisitBookBean> listbean = vbm.fetchAllDatas("id = ?",new String[]{id});
			if(listbean!=null&&listbean.size()>0){
				// setId and setPhoto act on the bean given to the constructor, so the caller's
				// object also holds the reply's id and image after a successful save. Both
				// branches set these fields in the same way, and they differ only in updating or
				// inserting.
				vbb.setId(id);
				vbb.setPhoto(resultsMap.get("image"));
				vbm.updateDate(vbb);
			}else{
				vbb.setId(id);
				vbb.setPhoto(resultsMap.get("image"));
				vbm.insertData(vbb);
			}
			vbm.closeDataBase();
		}
		
		  return map;
	}

	
}
