/*
 * Submits a leave or discard application with an optional photo. The constructor copies each
 * argument into a public field and into the XML body, escapes the free-text reason, then encodes
 * and signs the body. The photo is also sent as "path". getRequest picks the endpoint by whether
 * the photo is empty, and parseResponse returns the map from RosDiscardDetail.readStringXml.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.RosDiscardDetail;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: ROSDiscardApply 
 * @Description: 提交请假/废单申请
 *
 */
public class ROSDiscardApply extends TqNetRequestTask {

	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<body>" +
			"<userid>USERID</userid>" +
			"<did>DID</did>" +//登陆人id
			"<prcid>PRCID</prcid>" +//职位id
			"<rcd_typeid>RCD_TYPEID</rcd_typeid>" +
			"<rcd_isopen>RCD_ISOPEN</rcd_isopen>" +
			"<rcd_begindate>RCD_BEGINDATE</rcd_begindate>" +
			"<rcd_enddate>RCD_ENDDATE</rcd_enddate>" +
			"<rcd_days>RCD_DAYS</rcd_days>" +
			"<rcd_msg>RCD_MSG</rcd_msg>" +
			"<photo>PHOTO</photo>" +
			"<phone_os>PHONE_OS</phone_os>" +
			
			"</body>";
	String method = "app.rosrecord.submit";
	Context mContext;
	/**
	 * Public copies of the constructor arguments. getRequest reads photo to choose the endpoint.
	 */
	public String userid ;
	public String did ;
	public String prcid ;
	public String rcd_typeid ;
	public String rcd_isopen ;
	public String rcd_begindate ;
	public String rcd_enddate ;
	public String rcd_days ;
	public String rcd_msg ;
	public String photo ;
	public String phone_os ;
	
 	public ROSDiscardApply(TqNetCallback cb, Context mContext,String userid,String did,String prcid,String rcd_typeid,String rcd_isopen,String rcd_begindate,String rcd_enddate,String rcd_days,String rcd_msg,String photo,String phone_os) {
		super(cb);
		
		this.mContext = mContext;
		
 		// Every string argument must be non-null, because String.replace throws
 		// NullPointerException on a null replacement.
 		this.userid = userid ;
		reqxml = reqxml.replace("USERID", userid);
 		this.did = did ;
		reqxml = reqxml.replace("DID", did);
 		this.prcid = prcid ;
		reqxml = reqxml.replace("PRCID", prcid);
 		this.rcd_typeid = rcd_typeid ;
		reqxml = reqxml.replace("RCD_TYPEID", rcd_typeid);
 		this.rcd_isopen = rcd_isopen ;
		reqxml = reqxml.replace("RCD_ISOPEN", rcd_isopen);
 		this.rcd_begindate = rcd_begindate ;
		reqxml = reqxml.replace("RCD_BEGINDATE", rcd_begindate);
 		this.rcd_enddate = rcd_enddate ;
		reqxml = reqxml.replace("RCD_ENDDATE", rcd_enddate);
 		this.rcd_days = rcd_days ;
		reqxml = reqxml.replace("RCD_DAYS", rcd_days);
 		// The reason is kept here and substituted only at the end, after all the other
 		// placeholders.
 		this.rcd_msg = rcd_msg ;
 		this.photo = photo ;
		reqxml = reqxml.replace("PHOTO", photo);
 		this.phone_os = phone_os ;
		// Unlike PatrolStoreSubmit, the OS value comes from the caller.
		reqxml = reqxml.replace("PHONE_OS", phone_os);
		// The typed reason goes in last, so no placeholder is matched inside it.
		reqxml = reqxml.replace("RCD_MSG", rcd_msg.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml,"UTF-8");
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code );
		parmas.put("timestamp", time );
		parmas.put("sign", sign );
		parmas.put("format", "xml" );
		parmas.put("req_data", req_data );
		
		// "path" carries the photo value. An empty string means there is no attachment.
		parmas.put("path", photo );
	}
 	
	@Override
	public TqNetRequest getRequest() {
		TqNetRequest request;
		// An empty photo posts to BASE_URL. Any other value posts to the "upzipzcl" endpoint, the
		// same one PatrolStoreSubmit uses.
		if ("".equals(photo)) {
			request = new TqNetRequest(BASE_URL, true, parmas, mContext);
		}else{
			 request = new TqNetRequest(BASE_URL+"upzipzcl", true, parmas, mContext);
		}
		return request;
	}

	@Override
	protected Object parseResponse(String response,Context mContext) throws Exception {
		Log.d("测试",response);
		// The map is returned whatever ret_code says, so the caller must check it.
		Map<String, String> resultsMap =  RosDiscardDetail.readStringXml(response);
		

		if ("0".equals(resultsMap.get("ret_code"))) {
			
		}
		return resultsMap;
	}

}
