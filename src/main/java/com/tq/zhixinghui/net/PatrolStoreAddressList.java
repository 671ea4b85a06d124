/*
 * Fetches the addresses a patrol can be submitted against and mirrors them into a local table. The
 * constructor puts the user id into an XML body, Base64-encodes it, signs method, body and
 * timestamp together, and stores every request field in parmas. getRequest wraps those fields for
 * BASE_URL, and parseResponse parses the reply and rewrites the stored address rows. The timestamp
 * and signature are computed once, at construction.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.Dstoreaddr;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.AdressListBean;
import com.tq.zhixinghui.data.AdressListBeanManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称：PatrolStoreAddressList
 * 类描述：巡店可提交的地址接口
 */
public class PatrolStoreAddressList extends TqNetRequestTask {

	/**
	 * Request fields, filled once by the constructor and read by getRequest on each call.
	 */
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<body>" +
			"<userid>USERID</userid>" +//门店id
			"</body>";
	String method = "app.patrol.dstoreaddr";
	Context mContext;
 	public PatrolStoreAddressList(TqNetCallback cb, Context mContext,String userid) {
		super(cb);
		// The placeholder is filled before encoding because the signature covers the encoded body.
		reqxml = reqxml.replace("USERID", userid);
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
		// Element 0 of "mapdstorelist" is read as the reply header: its ret_code decides whether
		// the table is rewritten.
		Map<String, List> resultsMap =  Dstoreaddr.getDstoreaddr(response);
		List list = resultsMap.get("mapdstorelist");
		AdressListBean alb = (AdressListBean) list.get(0);
		AdressListBeanManager albm = new AdressListBeanManager(mContext);
		
		if (alb!=null) {
			albm.openDataBase();
		}
		// The table is cleared and refilled only when ret_code is "0"; any other code keeps the
		// stored addresses.
		if ("0".equals(alb.getRet_code())) {
			albm.deleteAllDatas();// 清空之前所有数据
			// The loop starts at 1 so the header bean is not stored. For example, a list of size 4
			// inserts 3 rows, and a list of size 1 leaves the table empty after the delete.
			if (list!=null&&list.size()>1) {
				for (int i = 1; i < list.size(); i++) {
					AdressListBean albnew = (AdressListBean) list.get(i);
					albm.insertData(albnew);// 保存数据
				}
			}
		}
		albm.closeDataBase();// 关闭数据库
		return resultsMap;
	}

}
