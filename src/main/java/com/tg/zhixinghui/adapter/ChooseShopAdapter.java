package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tq.zhixinghui.bean.DstoreSearchBean;

import java.util.List;

/**
 * 门店查询结果适配器，行布局maillistview_item，显示门店名称
 */
public class ChooseShopAdapter extends BaseAdapter {

	private Context context = null;

	private List<DstoreSearchBean> datas = null;

	public ChooseShopAdapter(Context context, List<DstoreSearchBean> datas) {
		this.context = context;
		this.datas = datas;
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
		View view = convertView;
		if (null == view) {
			view = LayoutInflater.from(context).inflate(R.layout.maillistview_item, parent, false);
		}
		DstoreSearchBean item = datas.get(position);
		TextView txt_name = (TextView) view.findViewById(R.id.shopname);
		TextView txt_time = (TextView) view.findViewById(R.id.shoptime);
		txt_name.setText(item.getDname());
		// A search result has no patrol count, so the second column stays empty.
		txt_time.setText("");
		return view;
	}
}
