/*
 * Binds a list of PatrolStoreBean records to rows of listview_item_layout. Each row shows prcid
 * and dname together, the patrol date and a completion label. getView reuses the row the list
 * passes in and fills it from the bean at the same position, and getDatas hands back the live
 * list, not a copy.
 */
package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tq.zhixinghui.bean.PatrolStoreBean;

import java.util.List;

/**
 * 自定义 适配器
 * 
 * 
 */
public class CheckShopAdapter extends BaseAdapter {
	// 表示上下文
	private Context context = null;
	// 定义数据源
	private List<PatrolStoreBean> datas = null;

	public CheckShopAdapter(Context context, List<PatrolStoreBean> datas) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getItem or getView for
		// anything.
		return null == datas ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup layout = null;
		if (null == convertView) {
			layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listview_item_layout, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}

		PatrolStoreBean bean = datas.get(position);
		TextView shopname = (TextView)layout.findViewById(R.id.shopname);
		TextView shopchecktime = (TextView)layout.findViewById(R.id.shopchecktime);
		TextView checkisdone = (TextView)layout.findViewById(R.id.checkisdone);
		
		String donestr = "已完成";
		String undonestr = "未完成";
		
		shopname.setText(bean.getPrcid()+" "+bean.getDname());
		// An isdone of "0" shows 已完成 in green; any other value, including null, shows 未完成 in red.
		if ("0".equals(bean.getIsdone())) {
			checkisdone.setText(donestr);
			checkisdone.setTextColor(Color.GREEN);
		} else {
			checkisdone.setText(undonestr);
			checkisdone.setTextColor(Color.RED);
		}
		shopchecktime.setText("巡店日期 :"+bean.getPatrol_date());

		return layout;
	}

	public List<PatrolStoreBean> getDatas() {
		return datas;
	}

	public static class ViewHolder {
		public TextView tvTitle = null;
		public CheckBox cbCheck = null;
		public Object data = null;
	}
}
