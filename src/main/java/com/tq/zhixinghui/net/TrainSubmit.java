/*
 * Submits one training record and, once the server accepts it, stores the returned id locally. The
 * constructor fills the XML template from a TrainListBean and a people list, Base64-encodes and
 * signs it, and puts it into parmas along with an upload path. getRequest posts that map, and
 * parseResponse reads the XML reply and updates the bean through TrainListServiceImpl.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.XmlParserUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训提交
 * 
 */
public class TrainSubmit extends TqNetRequestTask {

	String method = "app.train.submit";
	/**
	 * Upper-case words are placeholders swapped by String.replace in the constructor. No
	 * placeholder occurs inside another one or inside the lower-case tag names, so each swap hits
	 * only its own element.
	 */
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<body>"
			+ "<tid>TID</tid>" + "<userid>USERID</userid>"
			+ "<inputdate>INPUTDATE</inputdate>"
			+ "<trn_opeid>TRN_OPENID</trn_opeid>"
			+ "<trn_typeid>TRN_TYPEID</trn_typeid>"
			+ "<trn_tsid>TRN_TSID</trn_tsid>" + "<trndate>TRNDATE</trndate>"
			+ "<address>ADDRESS</address>" + "<learner>LEARNER</learner>"
			+ "<areaid>AREAID</areaid>" + "<realname>REALNAME</realname>"
			+ "<mobile>MOBILE</mobile>" + "<trncity>TRNCITY</trncity>"
			+ "<docscore>DOCSCORE</docscore>" + "<feedback>FEEDBACK</feedback>"
			+ "<lecturer>LECTURER</lecturer>"
			+ "<trn_title>TRN_TITLE</trn_title>"
			+ "<prodstree>PRODSTREE</prodstree>" + "</body>";
	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;
	TrainListBean bean;

	public TrainSubmit(TqNetCallback cb, Context mContext, TrainListBean vb,
			List<TrainPeopleBean> listpeople, String userid, String path) {
		super(cb);
		String tid = "";
		// A planInOrOut of "1" marks a temporarily added training, which is sent with tid "0"
		// instead of the bean's own tid.
		if("1".equals(vb.getPlanInOrOut())){//临时添加
			tid = "0";
		}else{
			tid = vb.getTid();
		}
		
		// String.replace throws on a null replacement, and escapeXml keeps null as null. So tid,
		// userid, createtime, trn_opeid, trn_typeid, trn_tsid, train_date, address and lecturer
		// must be non-null, while the other fields fall back to "".
		reqxml = reqxml.replace("TID", escapeXml(tid));
		reqxml = reqxml.replace("USERID", escapeXml(userid));
		reqxml = reqxml.replace("INPUTDATE", escapeXml(vb.getCreatetime()));
		
		reqxml = reqxml.replace("TRN_OPENID", escapeXml(vb.getTrn_opeid()));
		reqxml = reqxml.replace("TRN_TYPEID", escapeXml(vb.getTrn_typeid()));
		reqxml = reqxml.replace("TRN_TSID", escapeXml(vb.getTrn_tsid()));
		reqxml = reqxml.replace("TRNDATE", escapeXml(vb.getTrain_date()));
		reqxml = reqxml.replace("ADDRESS", escapeXml(vb.getAddress()));
		if(vb.getProducts()==null){
			reqxml = reqxml.replace("PRODSTREE", "");
		}else{
			reqxml = reqxml.replace("PRODSTREE", escapeXml(vb.getProducts()));
		}
		
		// Type "2" sends learners with a feedback array, and every other type sends only name and
		// phone. For example, one learner A with phone 1 and no feedback fields gives
		// [{"name":"A","phone":"1","feedback":["","","",""]}], whose quotes escapeXml then turns
		// into &quot;.
		if(vb.getTrn_opeid().equals("2")){
			String strnew = ListToJson(listpeople);
			reqxml = reqxml.replace("LEARNER", escapeXml(strnew));
		}else{
			String strnew = ListToJsonNoFeedback(listpeople);
			reqxml = reqxml.replace("LEARNER", escapeXml(strnew));
		}

		reqxml = reqxml.replace("AREAID",vb.getAreaid() == null ? "": escapeXml(vb.getAreaid()));
		reqxml = reqxml.replace("REALNAME",vb.getOrganizer() == null ? "": escapeXml(vb.getOrganizer()));
		reqxml = reqxml.replace("MOBILE",vb.getOrganizer_phone() == null ? ""
								: escapeXml(vb.getOrganizer_phone()));

		reqxml = reqxml.replace("TRNCITY",vb.getTcity() == null ? ""
								: escapeXml(vb.getTcity()));

		reqxml = reqxml.replace("DOCSCORE",vb.getDocscore() == null ? ""
								: escapeXml(vb.getDocscore()));

		
		// Types "2" and "3" send an empty feedback element; every other type sends the four
		// ratings from TfeedbackToJson.
		if(vb.getTrn_opeid().equals("2")||vb.getTrn_opeid().equals("3")){
			reqxml = reqxml.replace("FEEDBACK", "");
		}else{
			reqxml = reqxml.replace("FEEDBACK",escapeXml(TfeedbackToJson(vb)));
		}
		
		reqxml = reqxml.replace("LECTURER", escapeXml(vb.getLecturer()));
		
		reqxml = reqxml.replace("TRN_TITLE",vb.getTname() == null ? ""
								: escapeXml(vb.getTname()));
		
		// reqxml is complete here. The sign below covers method, req_data and a timestamp taken at
		// construction, so the request carries the time it was built, not the time it is sent.
		this.mContext = mContext;
		this.bean = vb;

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

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// & must be replaced first, otherwise the & of an entity added earlier would be escaped
		// again: "<" would end up as "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public TqNetRequest getRequest() {
		// Submissions post to BASE_URL plus "upzipzcl" and carry the path entry, whereas the fetch
		// requests here post to BASE_URL alone.
		return new TqNetRequest(BASE_URL + "upzipzcl", true, parmas, mContext);
	}

	@Override
	protected Object parseResponse(String responseJson, Context context)
			throws Exception {
		
		Log.d("测试", responseJson);
		
		Map<String, String> resultsMap = XmlParserUtil.readStringXml(responseJson);
		System.out.println(resultsMap);
		
		Map<String, Object> retMap = new HashMap<String, Object>();
		retMap.put("ret_code", resultsMap.get("ret_code"));
		retMap.put("ret_msg", resultsMap.get("ret_msg"));
		retMap.put("reqid", resultsMap.get("reqid"));
		// On ret_code "0" the bean's realid becomes reqid, or "" when reqid is absent, and
		// updateDate stores it. Because bean is the caller's own object, the caller sees the new
		// realid too.
		if ("0".equals(resultsMap.get("ret_code"))) {
			TrainListInterface tif = new TrainListServiceImpl(context);
			bean.setRealid(resultsMap.get("reqid") == null ? "" : resultsMap.get("reqid"));
			tif.updateDate(bean);
		}
		return retMap;
	}

	/**
	 * Builds one object per person with name, phone and a feedback array of getProductmodel,
	 * getProduct, getFeedback and getMoreopportunity, each null sent as "". jsonresult is set only
	 * inside the loop, so an empty list gives "" rather than "[]".
	 */
	public String ListToJson(List<TrainPeopleBean> listpeople) {
		String jsonresult = "";
		try {
			JSONArray jsonarray = new JSONArray();
			for (int i = 0; i < listpeople.size(); i++) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("name", listpeople.get(i).getName());
				jsonObj.put("phone", listpeople.get(i).getPhononum());
				
				JSONArray jsonarrayFeedback = new JSONArray();
				jsonarrayFeedback.put(listpeople.get(i).getProductmodel() == null ?"":listpeople.get(i).getProductmodel());
				jsonarrayFeedback.put(listpeople.get(i).getProduct() == null?"":listpeople.get(i).getProduct());
				jsonarrayFeedback.put(listpeople.get(i).getFeedback() == null?"":listpeople.get(i).getFeedback());
				jsonarrayFeedback.put(listpeople.get(i).getMoreopportunity() == null?"":listpeople.get(i).getMoreopportunity());
				
				jsonObj.put("feedback", jsonarrayFeedback);
				
				jsonarray.put(jsonObj);
				jsonresult = jsonarray.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("生成的json串为:" + jsonresult);
		return jsonresult;
	}
	
	/**
	 * Same as ListToJson but without the feedback array; an empty list again gives "".
	 */
	public String ListToJsonNoFeedback(List<TrainPeopleBean> listpeople) {
		String jsonresult = "";
		try {
			JSONArray jsonarray = new JSONArray();
			for (int i = 0; i < listpeople.size(); i++) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("name", listpeople.get(i).getName());
				jsonObj.put("phone", listpeople.get(i).getPhononum());
				jsonarray.put(jsonObj);
				jsonresult = jsonarray.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("生成的json串为:" + jsonresult);
		return jsonresult;
	}
	
	/**
	 * The array has no keys, so position alone tells the four ratings apart; keep this order.
	 */
	public String TfeedbackToJson(TrainListBean tb){
		JSONArray jsonarray = new JSONArray();
		jsonarray.put(tb.getKecheng_manyidu());//课程满意度
		jsonarray.put(tb.getJiangshi_manyidu());//讲师满意度
		jsonarray.put(tb.getZuzhi_manyidu());//组织满意度
		jsonarray.put(tb.getFeedback_manyidu());//反馈满意度
		return jsonarray.toString();
	}
}
