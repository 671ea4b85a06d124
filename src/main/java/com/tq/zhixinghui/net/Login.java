/*
 * Authenticates a user name and password through the signed XML interface. On success it replaces
 * the locally stored user with the returned profile. The constructor writes the user name and the
 * MD5 of the password into the XML, Base64-encodes it and signs it together with the method and
 * timestamp; getRequest then posts the six parameters to BASE_URL. parseResponse reads the reply
 * with UserAuthDetail.readStringXml. When ret_code is "0", it clears the user table and inserts a
 * UserBean built from the reply plus the password passed to the constructor. The map is returned
 * whatever the code, so the caller must check ret_code itself; no exception is thrown for a failed
 * login.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.UserAuthDetail;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.DateUtil;
import com.tg.zhixinghui.utils.Md5Tools;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

public class Login extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><username>USERNAME</username ><passwd>PASSWD</passwd></body>";
	String method = "pub.user.auth";
	/**
	 * Kept because the request XML carries only the hash, while the stored UserBean gets this
	 * value.
	 */
	public String password;
	Context mContext;

	public Login(TqNetCallback cb, Context mContext, String userName, String passwd) {
		super(cb);
		this.password = passwd;
		// userName must not be null, because String.replace throws on a null replacement.
		reqxml = reqxml.replace("USERNAME", userName);
		reqxml = reqxml.replace("PASSWD", Md5Tools.MD5(passwd));
		// 上下文
		this.mContext = mContext;
		// The timestamp and signature are fixed at construction, and the signature is computed
		// over the already-encoded req_data.
		String time = CommonUtils.getCurTime();
		String req_data = Base64.encode(reqxml, "UTF-8");
		String sign = CommonUtils.getSign(method, req_data, time);
		parmas.put("method", method);
		parmas.put("auth_code", Constant.ZXH_auth_code);
		parmas.put("timestamp", time);
		parmas.put("sign", sign);
		parmas.put("format", "xml");
		parmas.put("req_data", req_data);
	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL, true, parmas, mContext);
	}

	@Override
	protected Object parseResponse(String response, Context mContext)
			throws Exception {
		Log.d("测试", response);
		Map<String, String> resultsMap = UserAuthDetail
				.readStringXml(response);
		String ret_code = resultsMap.get("ret_code");
		// Any ret_code other than "0", including a missing one, skips the database write.
		if ("0".equals(ret_code)) {
			UserBeanManager ubm = new UserBeanManager(mContext);
			ubm.openDataBase();
			UserBean ub = new UserBean();
			// deleteAllDatas runs before insertData, so the previously stored user is replaced by
			// the one just authenticated.
			ubm.deleteAllDatas();
			ub.setUserid(resultsMap.get("userid"));
			ub.setPassword(password);
			ub.setUsername(resultsMap.get("username"));
			ub.setRealname(resultsMap.get("realname"));
			ub.setInouttag(resultsMap.get("inouttag"));
			ub.setRoleid(resultsMap.get("roleid"));
			ub.setRolename(resultsMap.get("rolename"));
			ub.setLduname(resultsMap.get("lduname"));
			ub.setLofname(resultsMap.get("lofname"));
			ub.setAreaid(resultsMap.get("areaid"));
			ub.setAreaname(resultsMap.get("areaname"));
			ub.setGloryid(resultsMap.get("gloryid"));
			ub.setD_did(resultsMap.get("d_did"));
			ub.setD_roleid(resultsMap.get("d_roleid"));
			ub.setD_rolename(resultsMap.get("d_rolename"));
			ub.setD_prcid(resultsMap.get("d_prcid"));
			ub.setD_name(resultsMap.get("d_name"));
			// The last login time comes from the device clock through DateUtil, not from the
			// reply.
			ub.setLastlogintime(DateUtil.getNowDate());
			ub.setXun_minute(resultsMap.get("xun_minute"));
			ub.setTkd_gendd(resultsMap.get("tkd_gendd"));
			ub.setTkd_spedd(resultsMap.get("tkd_spedd"));
			ubm.insertData(ub);
			ubm.closeDataBase();
		}
		// The parsed map is returned on both paths, so success or failure is read from its
		// ret_code.
		return resultsMap;
	}

}
