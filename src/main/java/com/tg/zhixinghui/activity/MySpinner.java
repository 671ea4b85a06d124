package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.tg.zhixinghui.adapter.ProdAdapter;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tq.zhixinghui.bean.TrainTypeBean;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 相关产品多选（TrainAddActivity的train_xgcp）：点击弹出产品勾选列表（ProdAdapter），
 * 勾选先记在CommonUtils.prodIdnosure/prodStrnosure，按“确定”后才写入prodId/prodStr并显示。
 */
public class MySpinner extends Button {

	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fills the picker with the products; until this runs a click does nothing.
	 */
	public void initContent(final MySpinner spinner, final LinkedList<TrainTypeBean> list) {
		spinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The unconfirmed ticks start from the confirmed choice, so a cancelled dialog
				// leaves no trace and an unticked product really leaves the list.
				CommonUtils.prodIdnosure = new ArrayList<String>(CommonUtils.prodId);
				CommonUtils.prodStrnosure = CommonUtils.prodStr;
				ListView listView = new ListView(getContext());
				listView.setAdapter(new ProdAdapter(getContext(), list));
				new AlertDialog.Builder(getContext())
						.setTitle("选择相关产品")
						.setView(listView)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CommonUtils.prodId = new ArrayList<String>(CommonUtils.prodIdnosure);
								CommonUtils.prodStr = CommonUtils.prodStrnosure;
								if ("".equals(CommonUtils.prodStr)) {
									spinner.setText("选择相关产品");
								} else {
									spinner.setText(CommonUtils.prodStr);
								}
							}
						})
						.setNegativeButton("取消", null)
						.show();
			}
		});
	}
}
