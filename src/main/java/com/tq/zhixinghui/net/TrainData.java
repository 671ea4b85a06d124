/*
 * Downloads a user's submitted training-form history list from app.train.data and mirrors it into
 * local storage. The constructor signs a request holding only userid. parseResponse parses the
 * reply with TrainListHistoryXML, and on ret_code "0" clears the history table through
 * TrainListHistoryServiceImpl and inserts every returned bean. The parsed map, with ret_code,
 * ret_msg and datalist, is returned either way.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.TrainListHistoryXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.tq.zhixinghui.bean.TrainListHistoryBean;
import com.tq.zhixinghui.service.impl.TrainListHistoryServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListHistoryInterface;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单数据详细信息history-列表
 */

public class TrainData extends TqNetRequestTask {

    Map<String, Object> parmas = new HashMap<String, Object>();
    String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid></body>";
    String method = "app.train.data";
    Context mContext;
    public TrainData(TqNetCallback cb, Context mContext,String userid) {
        super(cb);
        //根据请求信息{userid}替换报文格式
        reqxml = reqxml.replace("USERID", userid);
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
        //此处需要将response解析成“根据userid查询到的所有培训列表信息”
        Map resultsMap = TrainListHistoryXML.getDataList(response);
        // On success the list must be non-null, otherwise the size call in the loop throws after
        // the table has already been cleared.
        List<TrainListHistoryBean> list = (List<TrainListHistoryBean>) resultsMap.get("datalist");
        String ret_code = (String) resultsMap.get("ret_code");
        String ret_msg = (String) resultsMap.get("ret_msg");
        if("0".equals(ret_code)){//如果成功了
            //获取资源
            TrainListHistoryInterface service = new TrainListHistoryServiceImpl(mContext);
            //插入数据之前，需要清空表
            service.deleteAllDatas();
            for (int i = 0; i < list.size(); i++) {
                TrainListHistoryBean tb = (TrainListHistoryBean) list.get(i);
                //往数据库中插入历史数据
                service.insertData(tb);
            }
        }
        return resultsMap;
    }

}
