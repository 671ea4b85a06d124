/*
 * Downloads the questionnaire for a user and question version and caches it. The constructor
 * builds signed request fields like the other requests. parseResponse parses through
 * QuestionListXML into a map that holds "datalist", "ret_code", "ret_msg" and "question_version".
 * On success it replaces the local question table, then saves the version and row count in shared
 * preferences.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.QuestionListXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.QuestionListBean;
import com.tq.zhixinghui.data.QuestionListBeanManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称：QuestionList
 * 类描述：问卷调研接口
 */
public class QuestionList extends TqNetRequestTask {

	/**
	 * Request fields, filled once by the constructor and sent by getRequest.
	 */
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<body>" +
			"<userid>USERID</userid>" +
			"<question_version>QUESTION_VERSION</question_version>" +
			"</body>";
	String method = "pub.train.questionList";
	Context mContext;
 	public QuestionList(TqNetCallback cb, Context mContext,String userid,String question_version) {
		super(cb);
		reqxml = reqxml.replace("USERID", userid);
		reqxml = reqxml.replace("QUESTION_VERSION", question_version);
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
		//解析xml
		Map<String, Object> resultsMap = QuestionListXML.getDataList(response);
		// The header fields arrive as separate map entries, so every element of "datalist" is a
		// question. This is why the loop below starts at 0.
		List<QuestionListBean> list = (List<QuestionListBean>) resultsMap.get("datalist");
		String ret_code = (String) resultsMap.get("ret_code");
		String ret_msg = (String) resultsMap.get("ret_msg");
		String question_version = (String) resultsMap.get("question_version");
		
		// Version and count are saved only after the question table has been replaced.
		//存数据库
		QuestionListBeanManager qlbm = new QuestionListBeanManager(mContext);
		// The local question table is replaced only when ret_code is "0" and "datalist" is present.
		if ("0".equals(ret_code) && list != null) {
			qlbm.openDataBase();
			qlbm.deleteAllDatas();// 清空之前所有数据
			// Every question bean is inserted. For example, 12 beans give 12 rows and a saved
			// question_sum of "12".
			for (int i = 0; i < list.size(); i++) {
				QuestionListBean qlbnew = list.get(i);
				qlbm.insertData(qlbnew);// 保存数据
			}
			qlbm.closeDataBase();// 关闭datebase
			SharedPreferencesUtil.saveOne(mContext, "question_version", question_version );
			// The count is stored as a string. An empty list with ret_code "0" clears the table
			// and saves "0".
			SharedPreferencesUtil.saveOne(mContext, "question_sum", list.size()+"");
			return resultsMap;
		}
		// On any other code or a missing list, the table and preferences are left as they were,
		// and the same map is returned.
		return resultsMap;
	}

}
