/*
 * Service over a TrainPeopleBeanManager in which each method brackets one manager call with open
 * and close. Unlike the other services, insertData hands back the stored bean by reading it again
 * with its new id, so a caller gets the row as the database holds it.
 */
package com.tq.zhixinghui.service.impl;

import android.content.Context;

import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.data.TrainPeopleBeanManager;
import com.tq.zhixinghui.service.interfa.TrainPeopleInterface;

import java.util.List;

public class TrainPeopleServiceImpl implements TrainPeopleInterface {

	private TrainPeopleBeanManager tpbm;

	public TrainPeopleServiceImpl(Context context) {
		tpbm = new TrainPeopleBeanManager(context);
	}

	/**
	 * Returns the newly stored bean, or null when the insert id is not positive.
	 */
	@Override
	public TrainPeopleBean insertData(TrainPeopleBean data) {
		tpbm.openDataBase();
		long insertid;
		TrainPeopleBean tpb = null;
		insertid = tpbm.insertData(data);
		// The read-back runs only after a positive insert id, while the database is still open
		// from the insert.
		if (insertid > 0) {
			String param = String.valueOf(insertid);
			// The new id becomes the _id=? argument, for example insertid 12 gives conditions
			// {"12"}, and the first bean in the result is returned.
			String[] conditions = { param };
			List<TrainPeopleBean> tpbs = tpbm.fetchAllDatas("_id=?",
					conditions);
			tpb = tpbs.get(0);
			// Each branch closes the database itself, so it stays open only across the insert and
			// its read-back.
			tpbm.closeDataBase();
		} else {
			tpbm.closeDataBase();
		}
		return tpb;
	}

	@Override
	public List<TrainPeopleBean> fetchAllDatas() {
		tpbm.openDataBase();
		List<TrainPeopleBean> mList = tpbm.fetchAllDatas(null, null);
		tpbm.closeDataBase();
		return mList;
	}

	@Override
	public List<TrainPeopleBean> fetchPeopleByTid(String tid) {
		tpbm.openDataBase();
		String[] conditions = { tid };
		List<TrainPeopleBean> mList = tpbm.fetchAllDatas("tid=?", conditions);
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

	@Override
	public boolean updateDate(TrainPeopleBean bean) {
		tpbm.openDataBase();
		// True when the manager reports more than zero rows changed.
		boolean result = (tpbm.updateDate(bean) > 0 ? true : false);
		tpbm.closeDataBase();
		return result;
	}

}
