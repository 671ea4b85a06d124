/*
 * Lists visit records, each row showing the visit type in brackets with the name and phone on one
 * line and the visit time on another. The two middle lines of the row layout are hidden.
 */
package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tq.zhixinghui.bean.VisitInfoHistoryBean;

import java.util.List;

public class VistitInfoHistoryAdapter extends BaseAdapter {

	private Context context = null;
	private List<VisitInfoHistoryBean> datas = null;

	public VistitInfoHistoryAdapter(Context context,
                                    List<VisitInfoHistoryBean> datas) {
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
		// A recycled convertView is reused, and all four lines are set again for the new bean.
		if (convertView == null) {
			layout = (ViewGroup) LayoutInflater.from(context).inflate(
					 R.layout.visitinfohistorytview_item_layout, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}
		VisitInfoHistoryBean bean = datas.get(position);
		
		TextView visit_line1 = (TextView)layout.findViewById(R.id.visit_line1);
		TextView visit_line2 = (TextView)layout.findViewById(R.id.visit_line2);
		TextView visit_line3 = (TextView)layout.findViewById(R.id.visit_line3);
		TextView visit_line4 = (TextView)layout.findViewById(R.id.visit_line4);
		
		// Three spaces separate the parts: vtype "A", name "B" and phone "C" show as "[A]   B
		// C". A null field prints as "null".
		visit_line1.setText("["+bean.getVtype()+"]   "+bean.getName()+"   "+bean.getPhone());
		// Both lines are hidden on every bind, so a recycled row never shows them.
		visit_line2.setVisibility(View.GONE);
		visit_line3.setVisibility(View.GONE);
		visit_line4.setText("拜访日期: " + "  " +bean.getVisit_time());

		return layout;
	}



	public List<VisitInfoHistoryBean> getDatas(){
		return datas;
	}


	public static class ViewHolder {
		public TextView tvTitle = null;
		public CheckBox cbCheck = null;
		public Object data = null;
	}
}
