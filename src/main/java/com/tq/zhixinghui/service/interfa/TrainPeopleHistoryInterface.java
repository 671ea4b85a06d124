/*
 * Contract for train people history storage, with a lookup of the people linked to one tid.
 */
package com.tq.zhixinghui.service.interfa;

import com.tq.zhixinghui.bean.TrainPeopleHistoryBean;

import java.util.List;

public interface TrainPeopleHistoryInterface {
	public boolean insertData(TrainPeopleHistoryBean data);

	public List<TrainPeopleHistoryBean> fetchAllDatas();

	public List<TrainPeopleHistoryBean> fetchPeopleByTid(String tid);

	public boolean deleteAllDatas();
}
