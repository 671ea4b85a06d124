/*
 * Service over a TrainTypeManager that groups rows by a type column. Inserts, full deletes,
 * deletes by type and fetches by type each open the database, make one manager call and close it.
 */
package com.tq.zhixinghui.service.impl;

import android.content.Context;

import com.tq.zhixinghui.bean.TrainTypeBean;
import com.tq.zhixinghui.data.TrainTypeManager;
import com.tq.zhixinghui.service.interfa.TrainTypeInterface;

import java.util.List;

public class TrainTypeServiceImpl implements TrainTypeInterface {

	/**
	 * Manager created once from the Context and reused; every method opens and closes it around
	 * its single call.
	 */
	private TrainTypeManager tyy;

	public TrainTypeServiceImpl(Context context) {
		tyy = new TrainTypeManager(context);
	}

	@Override
	public boolean insertData(TrainTypeBean data) {
		tyy.openDataBase();
		long insertid;
		insertid = tyy.insertData(data);
		tyy.closeDataBase();
		// A positive insert id counts as success.
		return insertid > 0 ? true : false;
	}
	
	@Override
	public boolean deleteAllDatasByType(String type) {
		tyy.openDataBase();
		tyy.deleteAllDatasByType(type);
		tyy.closeDataBase();
		return false;
	}


	@Override
	public boolean deleteAllDatas() {
		tyy.openDataBase();
		boolean result = tyy.deleteAllDatas();
		tyy.closeDataBase();
		return result;
	}

	@Override
	public List<TrainTypeBean> fetchAllDatasByType(String type) {
		tyy.openDataBase();
		// The type fills the type=? placeholder, so "a" fetches the rows whose type is "a".
		String[] conditions = { type };
		List<TrainTypeBean> mList = tyy.fetchAllDatasByType("type=?",
				conditions);
		tyy.closeDataBase();
		return mList;
	}

}
