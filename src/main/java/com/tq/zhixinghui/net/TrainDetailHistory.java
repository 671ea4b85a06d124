/*
 * Requests one submitted training form record (app.train.data.detail) by user id and record id.
 * The constructor fills the template with userid and realid, encodes and signs it into parmas.
 * getRequest sends them, and parseResponse returns whatever map TrainDetailHistoryXML.getDataList
 * builds from the reply, without touching local storage.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.TrainDetailHistoryXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单数据详细信息
 * 历史版（已提交）
 */

public class TrainDetailHistory extends TqNetRequestTask {

    Map<String, Object> parmas = new HashMap<String, Object>();
    /**
     * The record id goes into the id element through the REALID token, which is replaced after
     * USERID.
     */
    String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid><id>REALID</id></body>";
    String method = "app.train.data.detail";
    Context mContext;
    String tid;
    public TrainDetailHistory(TqNetCallback cb, Context mContext, String userid, String realid) {
        super(cb);
        //根据请求信息{userid}替换报文格式
        reqxml = reqxml.replace("USERID", userid);
        reqxml = reqxml.replace("REALID", realid);
        this.mContext = mContext;
        this.tid = tid;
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
        // Success or failure is left to the caller, which reads ret_code from the returned map.
        Map resultsMap = TrainDetailHistoryXML.getDataList(response);
        List list = (List) resultsMap.get("datalist");
        if("0".equals(resultsMap.get("ret_code"))){//如果成功了
        }
        return resultsMap;
    }
}
