/*
 * Lists discard requests, each row showing the id, name, a begin~end date range, a reason name and
 * a submitted state. The reason name comes from a reverse lookup in Constant.rcdReason, whose keys
 * are shown as reason names and whose values are type ids. Tapping a row calls
 * SharedPreferencesUtil.deleteAllpaths and opens RosRcdApplyActivity with the whole bean in the
 * extras.
 */
package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.activity.RosRcdApplyActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tq.zhixinghui.bean.RosDiscardDetailBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RosDiscardMainAdapter extends BaseAdapter {

    private Context context = null;
    private List<RosDiscardDetailBean> datas = null;

    public RosDiscardMainAdapter(Context context,
                                 List<RosDiscardDetailBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup layout;
        if (convertView == null) {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(
                    R.layout.rosrcdview_item, parent, false);
        } else {
            layout = (ViewGroup) convertView;
        }
        final RosDiscardDetailBean bean = datas.get(position);

        TextView txt_rcb_id = (TextView)layout.findViewById(R.id.txt_rcb_id);
        TextView txt_rcb_name = (TextView)layout.findViewById(R.id.txt_rcb_name);
        TextView txt_rcb_date = (TextView)layout.findViewById(R.id.txt_rcb_date);
        TextView txt_rcb_reason = (TextView)layout.findViewById(R.id.txt_rcb_reason);
        TextView txt_rcb_issub = (TextView)layout.findViewById(R.id.txt_rcb_issub);

        txt_rcb_id.setText(bean.getPrcid());
        txt_rcb_name.setText(bean.getDname());
        // Both dates are joined by "~" as they are; a null date shows as "null".
        txt_rcb_date.setText(bean.getRcd_begindate()+"~"+bean.getRcd_enddate());
        String rcd_typeid = bean.getRcd_typeid();
        String rcd_type = "";
        // A null or empty type id skips the lookup and leaves the reason blank.
        if (rcd_typeid!=null && !"".equals(rcd_typeid)){
            // reverse lookup: reason name whose value is the type id
            Map<String,String> rcdMap = Constant.rcdReason;
            Iterator ite = rcdMap.keySet().iterator();
            // The loop never stops early, so when several names share the same id, the last one
            // the iteration yields is shown; with no match the reason stays blank.
            while (ite.hasNext()){
                String rkey = ite.next().toString();
                if (rcd_typeid.equals(rcdMap.get(rkey))){
                    rcd_type = rkey;
                }
            }
        }
        txt_rcb_reason.setText(rcd_type);
        // Only typeState "Y" counts as submitted and is shown in green; null or any other value
        // shows the not-submitted label in red. Both branches set a color, because a recycled row
        // would otherwise keep the previous row's color.
        if ("Y".equals(bean.getTypeState())){
            txt_rcb_issub.setText("已提交");
            Resources res=context.getResources();
            txt_rcb_issub.setTextColor(res.getColor(R.color.green));
        }else {
            txt_rcb_issub.setText("未提交");
            Resources res=context.getResources();
            txt_rcb_issub.setTextColor(res.getColor(R.color.red));
        }
        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //跳转到详情页面
                SharedPreferencesUtil.deleteAllpaths(context);
                Intent intent  = new Intent();
                intent.setClass(context, RosRcdApplyActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable requires RosDiscardDetailBean to be Serializable; isaddRos
                // "notAddRos" goes with it, without the roshistory key that the history list
                // sends.
                bundle.putSerializable("RosDiscardDetailBean",bean);
                bundle.putString("isaddRos","notAddRos");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return layout;
    }



    public List<RosDiscardDetailBean> getDatas(){
        return datas;
    }


    public static class ViewHolder {
        public TextView tvTitle = null;
        public CheckBox cbCheck = null;
        public Object data = null;
    }
}
