/*
 * Wraps a TrainListHistoryBeanManager so that every call opens the database, runs exactly one
 * manager operation and closes it again. Callers never open or close anything themselves. Numeric
 * results from inserts and updates come back as booleans.
 */
package com.tq.zhixinghui.service.impl;

import android.content.Context;

import com.tq.zhixinghui.bean.TrainListHistoryBean;
import com.tq.zhixinghui.data.TrainListHistoryBeanManager;
import com.tq.zhixinghui.service.interfa.TrainListHistoryInterface;

import java.util.List;

public class TrainListHistoryServiceImpl implements TrainListHistoryInterface {

	/**
	 * Manager built once from the Context and reused by every method; each use is bracketed by
	 * openDataBase and closeDataBase.
	 */
	private TrainListHistoryBeanManager tlbm;

	public TrainListHistoryServiceImpl(Context context) {
		tlbm = new TrainListHistoryBeanManager(context);
	}

	/**
	 * 插入一行数据
	 */
	@Override
	public boolean insertData(TrainListHistoryBean data) {
		tlbm.openDataBase();
		long insertid;
		insertid = tlbm.insertData(data);
		tlbm.closeDataBase();
		// Only a positive insert id counts as success; zero or a negative id gives false.
		return insertid > 0 ? true : false;
	}

	@Override
	public List<TrainListHistoryBean> fetchAllDatas() {
		tlbm.openDataBase();
		List<TrainListHistoryBean> mList = tlbm.fetchAllDatas(null, null);
		tlbm.closeDataBase();
		return mList;
	}
	
	@Override
	public List<TrainListHistoryBean> fetchOneDataDetail(String id) {
		tlbm.openDataBase();
		// The id fills the _id=? placeholder, so id "5" asks the manager for rows whose _id is 5.
		String[] conditions = { id };
		List<TrainListHistoryBean> mList = tlbm.fetchOneDataDetail("_id=?",
				conditions);
		tlbm.closeDataBase();
		return mList;
	}

	@Override
	public boolean deleteAllDatas() {
		tlbm.openDataBase();
		boolean result = tlbm.deleteAllDatas();
		tlbm.closeDataBase();
		return result;
	}

	@Override
	public boolean updateDate(TrainListHistoryBean bean) {
		tlbm.openDataBase();
		// True only when the manager reports more than zero rows updated.
		boolean result = (tlbm.updateDate(bean)>0?true:false);
		tlbm.closeDataBase();
		return result;
	}
}
