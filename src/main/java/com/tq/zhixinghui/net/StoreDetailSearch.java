/*
 * Requests the details of one store from the pub.dstore.detail method and reduces the reply to its
 * status fields. The constructor fills the XML template with did and prcid, Base64-encodes it,
 * signs it with the method name and current time, and stores everything in parmas. getRequest
 * later wraps parmas in a TqNetRequest, and parseResponse handles the returned XML string.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.XmlParserUtil;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店详情查询（pub.dstore.detail）
 */

public class StoreDetailSearch extends TqNetRequestTask {
    Map<String, Object> parmas = new HashMap<String, Object>();
    /**
     * Placeholders DID and PRCID are replaced literally; because DID is replaced first, a did
     * value containing the text PRCID would also be rewritten by the second replace.
     */
    String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><did>DID</did><prcid>PRCID</prcid></body>";
    String method = "pub.dstore.detail";
    Context mContext;

    public StoreDetailSearch(TqNetCallback cb, Context mContext, String did,String prcid) {
        super(cb);
        //根据请求信息替换报文格式
        reqxml = reqxml.replace("DID", did);
        reqxml = reqxml.replace("PRCID",prcid);
        this.mContext = mContext;
        // The timestamp is taken at construction, so the signed time is when the task was built,
        // not when getRequest runs.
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
        Map tempMap = XmlParserUtil.readStringXml(response);
        System.out.println(tempMap);
        // Only ret_code and ret_msg are copied into the result; a key missing from the parsed XML
        // comes through as null.
        Map resultsMap = new HashMap<>();
        resultsMap.put("ret_code",tempMap.get("ret_code"));
        resultsMap.put("ret_msg",tempMap.get("ret_msg"));
        boolean ok = "0".equals(tempMap.get("ret_code"));
        if(ok){

        }
        return resultsMap;
    }
}
