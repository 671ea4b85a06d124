package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tq.zhixinghui.bean.HomeInfo;

import java.util.List;

/**
 * 首页任务、公告列表适配器，每行显示一条HomeInfo.info
 */
public class HomeAdapter extends BaseAdapter {

	private Context context = null;

	private List<HomeInfo> datas = null;

	public HomeAdapter(Context context, List<HomeInfo> datas) {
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
		View layout = convertView;
		if (null == layout) {
			layout = LayoutInflater.from(context).inflate(R.layout.home_item, parent, false);
		}
		TextView home_item_txt = (TextView) layout.findViewById(R.id.home_item_txt);
		home_item_txt.setText(datas.get(position).getInfo());
		return layout;
	}
}
