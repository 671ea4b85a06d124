package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tg.zhixinghui.R;
import com.tq.zhixinghui.bean.RosModelListBean;

import java.util.List;

/**
 * 销量上报详情（只读）：RosSalesSubAdapter的行，数量框显示已上报的mdshow且不可编辑。
 */
public class RosSalesSubAdapter2 extends RosSalesSubAdapter {

	public RosSalesSubAdapter2(Context context, List<RosModelListBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup layout = (ViewGroup) super.getView(position, convertView, parent);
		RosModelListBean bean = (RosModelListBean) getItem(position);
		EditText phonenum = (EditText) layout.findViewById(R.id.phonenum);
		// Drop the entry listeners the parent set, so nothing here touches the shared
		// Constant.RosApply_sold_arr / RosApply_sold_all totals.
		phonenum.setOnFocusChangeListener(null);
		phonenum.setOnTouchListener(null);
		layout.findViewById(R.id.phonename).setOnTouchListener(null);
		layout.setOnTouchListener(null);
		phonenum.setText(bean.getMdshow());
		phonenum.setEnabled(false);
		return layout;
	}
}
