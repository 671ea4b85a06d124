/*
 * Contract for train list history storage: insert, fetch all, fetch by id, update and clear, with
 * success reported as booleans.
 */
package com.tq.zhixinghui.service.interfa;

import com.tq.zhixinghui.bean.TrainListHistoryBean;

import java.util.List;

public interface TrainListHistoryInterface {
	public boolean insertData(TrainListHistoryBean data);

	public List<TrainListHistoryBean> fetchAllDatas();

	public List<TrainListHistoryBean> fetchOneDataDetail(String id);

	public boolean deleteAllDatas();
	
	public boolean updateDate(TrainListHistoryBean bean);
}
