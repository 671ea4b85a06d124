/*
 * Lists leave requests, each row showing the begin and end dates with the hours, the leave type
 * name and the approval state name. The state text turns green only when it equals the approved
 * label. Tapping a row opens RosLeaveDetailActivity with just the leave id.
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
import com.tg.zhixinghui.activity.RosLeaveDetailActivity;
import com.tq.zhixinghui.bean.RosLeaveListBean;

import java.util.List;

public class RosLeaveHistoryAdapter extends BaseAdapter {

    private Context context = null;
    private List<RosLeaveListBean> datas = null;

    public RosLeaveHistoryAdapter(Context context,
                                  List<RosLeaveListBean> datas) {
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
                    R.layout.rosleaveview_item, parent, false);
        } else {
            layout = (ViewGroup) convertView;
        }
        final RosLeaveListBean bean = datas.get(position);

        TextView txt_leave_date = (TextView)layout.findViewById(R.id.txt_leave_date);
        TextView txt_leave_type = (TextView)layout.findViewById(R.id.txt_leave_type);
        TextView txt_leave_issub = (TextView)layout.findViewById(R.id.txt_leave_issub);

        // subSequence(0, 10) keeps each time's yyyy-MM-dd. A time shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        // The hours follow after two spaces.
        txt_leave_date.setText(bean.getLeave_begintime().subSequence(0, 10)+"~"+ bean.getLeave_endtime().subSequence(0, 10)+ "  "+bean.getLeave_hour()+"小时");
        txt_leave_type.setText(bean.getLeave_typename());
        txt_leave_issub.setText(bean.getLeave_affsta_name());
        // Both branches set a color, so a recycled row never keeps a previous row's green.
        Resources res=context.getResources();
        // This is an exact string match; a null state name or any other text uses zxhblacktext.
        if ("审核通过".equals(bean.getLeave_affsta_name())){
            txt_leave_issub.setTextColor(res.getColor(R.color.green));
        }else {
            txt_leave_issub.setTextColor(res.getColor(R.color.zxhblacktext));
        }


        // Unlike the discard lists, this click makes no SharedPreferencesUtil call before starting
        // the activity; the listener captures this bind's bean.
        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //跳转到详情页面
                Intent intent  = new Intent();
                intent.setClass(context, RosLeaveDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("leave_id", bean.getLeave_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return layout;
    }



    public List<RosLeaveListBean> getDatas(){
        return datas;
    }


    public static class ViewHolder {
        public TextView tvTitle = null;
        public CheckBox cbCheck = null;
        public Object data = null;
    }
}
