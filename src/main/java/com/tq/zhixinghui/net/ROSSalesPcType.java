/*
 * Declares a task with only a constructor that hands its callback to the base class.
 */
package com.tq.zhixinghui.net;

import com.quaverio.base.android.net.TqNetRequestTask;

/**
 * 零售系统-销售申请页商品种类
 * 暂时没有此接口
 * 
 */
public class ROSSalesPcType extends TqNetRequestTask{

	public ROSSalesPcType(TqNetCallback cb) {
		super(cb);
	}

}
