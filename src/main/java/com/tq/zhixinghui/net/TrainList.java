/*
 * Downloads the training task list for a user (app.train.list) and merges it into the local task
 * table without overwriting tasks already stored. parseResponse parses the reply with
 * TrainListXML; on ret_code "0" it loads all local tasks once, then inserts each server task whose
 * tid is not yet present, first resetting its progress flags to "0". Local rows that already exist
 * keep their flags, and tasks absent from the server list are not removed. The parsed map is
 * returned unchanged.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.TrainListXML;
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
 * 培训任务列表
 */

public class TrainList extends TqNetRequestTask {

    Map<String, Object> parmas = new HashMap<String, Object>();
    String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body><userid>USERID</userid></body>";

    String method = "app.train.list";
    Context mContext;
    public TrainList(TqNetCallback cb, Context mContext,String userid) {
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
        Map resultsMap = TrainListXML.getDataList(response);
        String ret_code = (String) resultsMap.get("ret_code");
        String ret_msg = (String) resultsMap.get("ret_msg");
        List list = (List) resultsMap.get("datalist");
        if("0".equals(ret_code)){
            //从集合中读取查询到的所有训练任务到数据表中
            TrainListInterface tlf = new TrainListServiceImpl(mContext);
            // Read once before any insert, so the comparison below never sees rows added during
            // this call: two server entries with the same new tid are both inserted.
            List<TrainListBean> listDB = tlf.fetchAllDatas();
            if(listDB == null || listDB.size()==0){
                //如果没有什么数据就全部插入
                for (int i=0;i<list.size();i++) {
                    TrainListBean tb = (TrainListBean) list.get(i);
                    tb.setIsdonefeedback("0");
                    tb.setIsdonepeople("0");
                    tb.setIsdonephoto("0");
                    tb.setIsdonesubmit("0");
                    tb.setPlanInOrOut("0");//默认是原计划的
                    tb.setIfupdate("0");
                    tlf.insertData(tb);
                }
            }else {
                //不为零，则进行比对，发现当前任务不存在于数据表中才做插入
                for (int i=0;i<list.size();i++) {
                    TrainListBean tb = (TrainListBean) list.get(i);
                    boolean hasTid = false;
                    // Linear scan by tid: with server tids A, B, C and local B, only A and C are
                    // inserted. A null tid on a server bean makes equals throw.
                    for (TrainListBean trainListBean : listDB){
                        if(tb.getTid().equals(trainListBean.getTid())){
                            hasTid = true;
                            break;
                        }
                    }
                    if(hasTid == false){
                        tb.setIsdonefeedback("0");
                        tb.setIsdonepeople("0");
                        tb.setIsdonephoto("0");
                        tb.setIsdonesubmit("0");
                        tb.setPlanInOrOut("0");//默认是原计划的
                        tb.setIfupdate("0");
                        tlf.insertData(tb);
                    }
                }

            }
        }

        return resultsMap;
    }
}
