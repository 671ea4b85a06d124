package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tq.zhixinghui.bean.PatrolStoreHistoryBean;

import java.util.List;

/**
 * 巡店历史适配器，行布局同CheckShopAdapter（listview_item_layout）：门店名称、巡店日期
 */
public class CheckShopHistoryAdapter extends BaseAdapter {
	// 表示上下文
	private Context context = null;
	// 定义数据源
	private List<PatrolStoreHistoryBean> datas = null;

	public CheckShopHistoryAdapter(Context context, List<PatrolStoreHistoryBean> datas) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return null == datas ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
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

		PatrolStoreHistoryBean bean = datas.get(position);
		TextView shopname = (TextView)layout.findViewById(R.id.shopname);
		TextView shopchecktime = (TextView)layout.findViewById(R.id.shopchecktime);
		TextView checkisdone = (TextView)layout.findViewById(R.id.checkisdone);

		shopname.setText(bean.getDname());
		shopchecktime.setText("巡店日期 :"+bean.getPatrol_date());
		// History rows carry no done flag, so this column stays empty.
		checkisdone.setText("");

		return layout;
	}
}
