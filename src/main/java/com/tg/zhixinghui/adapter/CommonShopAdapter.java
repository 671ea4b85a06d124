package com.tg.zhixinghui.adapter;

import android.content.Context;

import com.tq.zhixinghui.bean.AdressListBean;

import java.util.List;

/**
 * 常用门店列表适配器：与MailListAdapter相同（同一bean、同一表），显示门店名称和累计巡店次数
 */
public class CommonShopAdapter extends MailListAdapter {

	/**
	 * MailListAdapter never reads its Activity argument, so none is passed.
	 */
	public CommonShopAdapter(Context context, List<AdressListBean> listItems) {
		super(context, null, listItems);
	}
}
