/*
 * Fetches the details of one training task (app.train.detail) for a user and tid, and marks the
 * matching local task record as updated. The request is built and signed in the constructor.
 * parseResponse passes the Context to TrainDetailXML through its static field before parsing, then
 * on ret_code "0" takes the first bean, sets ifupdate to "1" and writes it back with
 * TrainListServiceImpl.updateDate.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.TrainDetailXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 培训任务详细信息
 */

public class TrainDetail extends TqNetRequestTask {

    Map<String, Object> parmas = new HashMap<String, Object>();
    String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid><tid>TID</tid></body>";
    String method = "app.train.detail";
    Context mContext;
    String tid;
    public TrainDetail(TqNetCallback cb, Context mContext,String userid,String tid) {
        super(cb);
        //根据请求信息{userid}替换报文格式
        reqxml = reqxml.replace("USERID", userid);
        reqxml = reqxml.replace("TID", tid);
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
        //此处需要将response解析成一个培訓信息
        TrainDetailXML.mContext = mContext;
        Map resultsMap = TrainDetailXML.getDataList(response);
        List<TrainListBean> list = (List<TrainListBean>) resultsMap.get("datalist");
        if("0".equals(resultsMap.get("ret_code"))){//如果成功了
            //更新本地数据表(刷新数据库)
            TrainListBean tlb = list.get(0);
            TrainListInterface tlif = new TrainListServiceImpl(mContext);
            tlb.setIfupdate("1");
            tlif.updateDate(tlb);//写入数据库
        }
        return resultsMap;
    }
}
