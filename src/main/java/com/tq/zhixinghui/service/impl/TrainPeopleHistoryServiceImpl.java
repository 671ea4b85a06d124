/*
 * Service over a TrainPeopleHistoryBeanManager that opens the database, runs one fetch, insert or
 * delete, and closes it before returning. Lookup by tid goes through the same fetchAllDatas call
 * as the full listing, only with a selection added.
 */
package com.tq.zhixinghui.service.impl;

import android.content.Context;

import com.tq.zhixinghui.bean.TrainPeopleHistoryBean;
import com.tq.zhixinghui.data.TrainPeopleHistoryBeanManager;
import com.tq.zhixinghui.service.interfa.TrainPeopleHistoryInterface;

import java.util.List;

public class TrainPeopleHistoryServiceImpl implements
		TrainPeopleHistoryInterface {

	private TrainPeopleHistoryBeanManager tpbm;

	public TrainPeopleHistoryServiceImpl(Context context) {
		tpbm = new TrainPeopleHistoryBeanManager(context);
	}

	@Override
	public boolean insertData(TrainPeopleHistoryBean data) {
		tpbm.openDataBase();
		long insertid;
		insertid = tpbm.insertData(data);
		tpbm.closeDataBase();
		// Positive insert id means success; anything else gives false.
		return insertid > 0 ? true : false;
	}

	@Override
	public List<TrainPeopleHistoryBean> fetchAllDatas() {
		tpbm.openDataBase();
		// Null selection and arguments ask the manager for rows without a filter.
		List<TrainPeopleHistoryBean> mList = tpbm.fetchAllDatas(null, null);
		tpbm.closeDataBase();
		return mList;
	}

	@Override
	public List<TrainPeopleHistoryBean> fetchPeopleByTid(String tid) {
		tpbm.openDataBase();
		String[] conditions = {tid};
		// Filtering by tid reuses fetchAllDatas with a tid=? selection, so tid "3" yields the rows
		// whose tid is 3.
		List<TrainPeopleHistoryBean> mList = tpbm.fetchAllDatas("tid=?", conditions);
		tpbm.closeDataBase();
		return mList;
	}

	@Override
	public boolean deleteAllDatas() {
		tpbm.openDataBase();
		boolean result = tpbm.deleteAllDatas();
		tpbm.closeDataBase();
		return result;
	}

}
