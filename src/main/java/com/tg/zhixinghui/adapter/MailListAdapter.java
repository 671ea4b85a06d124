/*
 * Lists store records as rows of maillistview_item showing the store name and its total patrol
 * count. getView reuses the row the list passes in, tags it with its AdressListBean and fills both
 * text views; setData swaps the backing list.
 */
package com.tg.zhixinghui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tq.zhixinghui.bean.AdressListBean;

import java.util.List;

/**
 * 门店列表适配器，显示门店名称和累计巡店次数
 * 
 */
public class MailListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private List<AdressListBean> data;
	

	public MailListAdapter(Context context, Activity parentActivity,
			List<AdressListBean> listItems) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.data = listItems;
	}

	public int getCount() {
		// A null list gives zero rows, and getItem then returns null instead of indexing.
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {

		return data == null ? null : data.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.maillistview_item, null);
		}
		AdressListBean item = data.get(position);
		// The bean is stored as the row's tag, so code holding only the row view can get its
		// record back.
		view.setTag(item);
		TextView txt_name = (TextView) view.findViewById(R.id.shopname);
		TextView txt_time = (TextView) view.findViewById(R.id.shoptime);
		txt_name.setText(item.getDname());
		// A patrol_sum of 5 reads 累计巡店5次.
		txt_time.setText("累计巡店"+item.getPatrol_sum()+"次");
		return view;
	}
	
	public List<AdressListBean> getData(){
		return data;
	}

	/**
	 * Replacing the list redraws nothing; the list view shows the new rows only once
	 * notifyDataSetChanged is called.
	 */
	public void setData(List<AdressListBean> data) {
		this.data = data;
	}
}
