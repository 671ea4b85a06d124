package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.activity.RosApplyDetailActivity;
import com.tq.zhixinghui.bean.RosSalesListBean;

import java.util.List;

/**
 * 历史销量上报列表适配器：上报时间、合计台数. Tapping a row opens the report's detail by sold_id.
 */
public class RosSalesApplyListAdapter extends BaseAdapter {

	private Context context = null;

	private List<RosSalesListBean> datas = null;

	public RosSalesApplyListAdapter(Context context, List<RosSalesListBean> datas) {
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
		ViewGroup layout = null;
		if (null == convertView) {
			layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rossalesapplylist_item, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}
		final RosSalesListBean bean = datas.get(position);
		TextView txt_sold_date = (TextView) layout.findViewById(R.id.txt_sold_date);
		TextView txt_sold_total = (TextView) layout.findViewById(R.id.txt_sold_total);
		txt_sold_date.setText("上报时间："+bean.getSold_date());
		txt_sold_total.setText("合计"+bean.getSold_total()+"台");
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到详情页面
				Intent intent = new Intent();
				intent.setClass(context, RosApplyDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("sold_id", bean.getSold_id());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return layout;
	}
}
