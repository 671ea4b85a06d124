/*
 * Lists past discard records, one row each, showing the record id, name, date and a reason label
 * chosen from the record's type id. Rows reuse convertView and look their views up by id on every
 * bind. Tapping a row calls SharedPreferencesUtil.deleteAllpaths and then opens
 * RosRcdApplyActivity, passing the record's rcd_id under his_rcd_id.
 */
package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.activity.RosRcdApplyActivity;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tq.zhixinghui.bean.RosDiscardListBean;

import java.util.List;

public class RosDiscardHistoryAdapter extends BaseAdapter {

    private Context context = null;
    private List<RosDiscardListBean> datas = null;

    public RosDiscardHistoryAdapter(Context context,
                                    List<RosDiscardListBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView still index datas directly.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids can't tell records apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup layout;
        // A recycled convertView is reused as it is; the text views and the click listener below
        // are all reset for the new bean.
        if (convertView == null) {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(
                    R.layout.rosrcdhisview_item, parent, false);
        } else {
            layout = (ViewGroup) convertView;
        }
        final RosDiscardListBean bean = datas.get(position);


        TextView txt_rcb_id = (TextView)layout.findViewById(R.id.txt_rcb_id);
        TextView txt_rcb_name = (TextView)layout.findViewById(R.id.txt_rcb_name);
        TextView txt_rcb_date = (TextView)layout.findViewById(R.id.txt_rcb_date);
        TextView txt_rcb_reason = (TextView)layout.findViewById(R.id.txt_rcb_reason);

        txt_rcb_id.setText(bean.getPrcid());
        txt_rcb_name.setText(bean.getDname());
        txt_rcb_date.setText(bean.getRcd_date());
        // Type ids "1" to "5" and "99" each pick a fixed label; any other id, or null, leaves the
        // reason empty. Example: type id "5" shows the sixth branch's label.
        String reason = "";
        if ("1".equals(bean.getRcd_typeid())){
            reason = "店面装修";
        }else if ("2".equals(bean.getRcd_typeid())){
            reason = "卖场装修";
        }else if ("3".equals(bean.getRcd_typeid())){
            reason = "调换经销商";
        }else if ("4".equals(bean.getRcd_typeid())){
            reason = "卖场换约";
        }else if ("5".equals(bean.getRcd_typeid())){
            reason = "撤店";
        }else if ("99".equals(bean.getRcd_typeid())){
            reason = "其他";
        }
        txt_rcb_reason.setText(reason);
        // The listener captures this bind's bean, so a recycled row opens the record it currently
        // shows.
        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //跳转到详情页面
                SharedPreferencesUtil.deleteAllpaths(context);
                Intent intent  = new Intent();
                intent.setClass(context, RosRcdApplyActivity.class);
                Bundle bundle = new Bundle();
                // Two marker strings go along with his_rcd_id; RosDiscardMainAdapter sends
                // isaddRos the same way, but it sends no roshistory key and passes the whole bean
                // instead of an id.
                bundle.putString("isaddRos", "notAddRos");
                bundle.putString("roshistory", "roshistory");
                bundle.putString("his_rcd_id", bean.getRcd_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return layout;
    }



    public List<RosDiscardListBean> getDatas(){
        return datas;
    }


    public static class ViewHolder {
        public TextView tvTitle = null;
        public CheckBox cbCheck = null;
        public Object data = null;
    }
}
