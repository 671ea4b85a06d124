/*
 * Shows TrainTypeBean types as rows of a name and a check box, and keeps the user's picks in
 * static fields of CommonUtils. A box starts checked when its typeid is in either
 * CommonUtils.prodId or CommonUtils.prodIdnosure. Each click adds or removes the type name in the
 * comma-separated prodStrnosure string and the typeid in the prodIdnosure list. Those two fields
 * therefore change together, and prodIdnosure is read again whenever rows are bound.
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
import com.tg.zhixinghui.utils.CommonUtils;
import com.tq.zhixinghui.bean.TrainTypeBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 自定义 适配器
 * 
 * 
 */
public class ProdAdapter extends BaseAdapter {
	// 表示上下文
	private Context context = null;
	// 定义数据源
	private LinkedList<TrainTypeBean> datas = null;

	public ProdAdapter(Context context, LinkedList<TrainTypeBean> datas) {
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
			layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_prod, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}

		TrainTypeBean tb = datas.get(position);
		final TextView prod_txt = (TextView) layout.findViewById(R.id.prod_txt);
		final String tyname = tb.getTypename();
		prod_txt.setText(tyname);
		final String tyId = tb.getTypeid();
		final CheckBox prod_cb = (CheckBox) layout.findViewById(R.id.prod_cb);
		// The box is set explicitly in both branches so that a recycled row never keeps the
		// previous row's checked state.
		if(!CommonUtils.prodId.contains(tyId) && !CommonUtils.prodIdnosure.contains(tyId)){
			prod_cb.setChecked(false);
		}else{
			prod_cb.setChecked(true);
		}
		// A new listener replaces the old one on each bind, so a recycled row acts on the type now
		// shown in it.
		prod_cb.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String prodStrAll = CommonUtils.prodStrnosure;
				List<String> prodStrID = CommonUtils.prodIdnosure;
				String tyname1 = prod_txt.getText().toString();
				if(prod_cb.isChecked()){
					if(!prodStrAll.contains(tyname1)){
						// The first name is appended without a comma: checking C on "" gives "C",
						// and checking C on "A" gives "A,C".
						if("".equals(prodStrAll)){
							prodStrAll += tyname1;
						}else{
							prodStrAll += ","+tyname1;
						}
						prodStrID.add(tyId);
					}
				}else{
					if(prodStrAll.contains(tyname1)){
						// Removal prefers the name with its trailing comma. Unchecking A in "A,B"
						// leaves "B", while unchecking B leaves "A,", which the trim below turns
						// into "A".
						if(prodStrAll.contains(tyname1+",")){
							prodStrAll = prodStrAll.replace(tyname1+",","");
						}else{
							prodStrAll = prodStrAll.replace(tyname1+"","");
						}
						prodStrID.remove(tyId);
					}
				}
				
				// 去掉首尾多余的逗号
				if(!"".equals(prodStrAll)){
					// This drops a single leading comma or, failing that, a single trailing one.
					if (prodStrAll.substring(0, 1).equals(",")) {
						prodStrAll = prodStrAll.substring(1, prodStrAll.length());
					}else if(prodStrAll.substring(prodStrAll.length()-1, prodStrAll.length()).equals(",")){
						prodStrAll = prodStrAll.substring(0, prodStrAll.length()-1);
					}
				}
				CommonUtils.prodStrnosure = prodStrAll;
				CommonUtils.prodIdnosure = prodStrID;
			}
		});
		
		return layout;
	}
}
