/*
 * Contract for train people storage, whose insert returns the stored bean rather than a flag.
 */
package com.tq.zhixinghui.service.interfa;

import com.tq.zhixinghui.bean.TrainPeopleBean;

import java.util.List;

public interface TrainPeopleInterface {
	/**
	 * Yields null when nothing was inserted.
	 */
	public TrainPeopleBean insertData(TrainPeopleBean data);

	public List<TrainPeopleBean> fetchAllDatas();

	public List<TrainPeopleBean> fetchPeopleByTid(String tid);

	public boolean deleteAllDatas();
	
	public boolean updateDate(TrainPeopleBean bean);
}
