/*
 * Fetches the product tree (app.train.prodstree), which takes no request fields, so the signed
 * req_data is the encoded empty body. parseResponse parses the reply with ProdListXML and, on
 * ret_code "0", strips the status entries so the returned map holds only product data. On any
 * other code the map still carries ret_code, ret_msg and method for the caller to inspect.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.interfa.ProdListXML;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;

import it.sauronsoftware.base64.Base64;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 产品列表
 */

public class TrainProd extends TqNetRequestTask {

    Map<String, Object> parmas = new HashMap<String, Object>();
    String reqxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><body></body>";

    String method = "app.train.prodstree";
    Context mContext;
    public TrainProd(TqNetCallback cb, Context mContext) {
        super(cb);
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
        // This map is replaced by the parser's map on the next line, so key order is whatever
        // ProdListXML returns.
        Map resultsMap = new LinkedHashMap();
        resultsMap = ProdListXML.getDataList(response);
        String ret_code = (String) resultsMap.get("ret_code");
        String ret_msg = (String) resultsMap.get("ret_msg");
        String method = (String) resultsMap.get("method");
        if("0".equals(ret_code)){//如果成功了
            //只留下产品数据，去掉状态字段
            resultsMap.remove("ret_code");
            resultsMap.remove("ret_msg");
            resultsMap.remove("method");
        }
        return resultsMap;
    }

}
