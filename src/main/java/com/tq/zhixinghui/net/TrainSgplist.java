/*
 * Downloads the people signed up for one training task (app.train.sgplist) and stores them
 * locally. The constructor keeps tid in a field besides putting it into the signed request,
 * because parseResponse stamps that tid on every returned TrainPeopleBean before inserting it
 * through TrainPeopleServiceImpl. Rows are only inserted here; nothing in this method clears
 * earlier rows for the tid first.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.TrainSgplistXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.service.impl.TrainPeopleServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainPeopleInterface;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 培训任务报名人员
 */

public class TrainSgplist extends TqNetRequestTask {

    Map<String, Object> parmas = new HashMap<String, Object>();
    String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid><tid>TID</tid></body>";
    String method = "app.train.sgplist";
    Context mContext;
    /**
     * Task id from the constructor, applied to each stored person so rows can be tied back to the
     * task queried.
     */
    private String tid;

    public TrainSgplist(TqNetCallback cb, Context mContext, String userid, String tid) {
        super(cb);
        this.tid = tid;
        //根据请求信息{userid}替换报文格式
        reqxml = reqxml.replace("USERID", userid);
        reqxml = reqxml.replace("TID", tid);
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
        return new TqNetRequest(BASE_URL, true, parmas, mContext);
    }

    @Override
    protected Object parseResponse(String response, Context mContext) throws Exception {
        Log.d("测试", response);
        //此处需要将response解析成报名人员列表
        Map resultsMap = TrainSgplistXML.getDataList(response);
        // On ret_code "0" the list must be non-null; the size call in the log line throws
        // otherwise, before any insert.
        List<TrainPeopleBean> list = (List<TrainPeopleBean>) resultsMap.get("datalist");
        String ret_code = (String) resultsMap.get("ret_code");
        String ret_msg = (String) resultsMap.get("ret_msg");
        if ("0".equals(ret_code)) {//如果成功了
            TrainPeopleInterface tpinterface = new TrainPeopleServiceImpl(mContext);
            System.out.println("报名人员数量：" + list.size());
            for (TrainPeopleBean tpb : list) {
                System.out.println("人员姓名： " + tpb.getName() + " 人员电话: " + tpb.getPhononum());
                // The tid comes from the request rather than the reply, overwriting any tid the
                // parser may have filled in.
                tpb.setTid(tid);
                tpinterface.insertData(tpb);
            }
        }
        return resultsMap;
    }

}
