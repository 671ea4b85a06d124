/*
 * Searches stores through pub.dstore.search by search key, result limit and user id. The
 * constructor builds and signs the request parameters once, getRequest sends them, and
 * parseResponse hands the reply to DstoreSearchBeanList.getDataList and returns that map as is.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.DstoreSearchBeanList;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.DstoreSearchBean;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店查询
 */

public class StoreMsgSearch extends TqNetRequestTask {
    Map<String, Object> parmas = new HashMap<String, Object>();
    String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><skey>SKEY</skey><limitnum>LIMITNUM</limitnum><userid>USERID</userid></body>";
    String method = "pub.dstore.search";
    Context mContext;

    /**
     * String.replace throws NullPointerException on a null replacement, so skey, limitnum and
     * userid must all be non-null.
     */
    public StoreMsgSearch(TqNetCallback cb, Context mContext, String skey, String limitnum, String userid) {
        super(cb);
        //根据请求信息替换报文格式
        reqxml = reqxml.replace("SKEY", skey);
        // USERID is replaced before LIMITNUM; if skey contained the text USERID, that text would
        // also become the user id.
        reqxml = reqxml.replace("USERID", userid);
        reqxml = reqxml.replace("LIMITNUM", limitnum);
        this.mContext = mContext;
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
        return new TqNetRequest(BASE_URL,true,parmas,mContext);
    }

    @Override
    protected Object parseResponse(String response, Context mContext) throws Exception {
        Log.d("测试",response);
        //调用静态方法把响应报文字符串，解析成集合
        Map allDataList = DstoreSearchBeanList.getDataList(response);
        //查询到的所有商店信息存在allDataList里面，key是dstoresearchlistMap
        List storelistMap= (List) allDataList.get("dstoresearchlistMap");
        // If the dstoresearchlistMap key is absent, storelistMap is null and isEmpty throws, so
        // parseResponse fails instead of returning; an empty list gives a null first bean.
        DstoreSearchBean tb = storelistMap.isEmpty() ? null : (DstoreSearchBean) storelistMap.get(0);

        return allDataList;
    }
}
