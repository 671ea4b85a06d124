/*
 * Service over a TrainListBeanManager in which every method opens the database, makes one manager
 * call and closes it. Insert and update counts become booleans, and deleteOneDataById lets a
 * caller remove a single row by id without clearing the table.
 */
package com.tq.zhixinghui.service.impl;

import android.content.Context;

import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.data.TrainListBeanManager;
import com.tq.zhixinghui.service.interfa.TrainListInterface;

import java.util.List;

public class TrainListServiceImpl implements TrainListInterface {

	/**
	 * One manager per service instance, created from the Context; no method leaves the database
	 * open after it returns.
	 */
	private TrainListBeanManager tlbm;

	public TrainListServiceImpl(Context context) {
		tlbm = new TrainListBeanManager(context);
	}

	/**
	 * 插入一行数据
	 */
	@Override
	public boolean insertData(TrainListBean data) {
		tlbm.openDataBase();
		long insertid;
		insertid = tlbm.insertData(data);
		tlbm.closeDataBase();
		// A positive insert id means success; zero or below returns false.
		return insertid > 0 ? true : false;
	}

	@Override
	public List<TrainListBean> fetchAllDatas() {
		tlbm.openDataBase();
		List<TrainListBean> mList = tlbm.fetchAllDatas(null, null);
		tlbm.closeDataBase();
		return mList;
	}
	
	@Override
	public List<TrainListBean> fetchOneDataDetail(String id) {
		tlbm.openDataBase();
		// The id is bound to the _id=? selection, so "5" matches the row with _id 5.
		String[] conditions = { id };
		List<TrainListBean> mList = tlbm.fetchOneDataDetail("_id=?",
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
	public boolean updateDate(TrainListBean bean) {
		tlbm.openDataBase();
		boolean result = (tlbm.updateDate(bean)>0?true:false);
		tlbm.closeDataBase();
		return result;
	}

	@Override
	public boolean deleteOneDataById(String id) {
		tlbm.openDataBase();
		// The id is passed straight to the manager, and its boolean is returned after the database
		// is closed.
		boolean result = tlbm.deleteOneDataById(id);
		tlbm.closeDataBase();
		return result;
	}
}
