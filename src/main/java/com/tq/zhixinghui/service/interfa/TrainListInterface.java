/*
 * Contract for train list storage, including update and delete of one row by id besides the bulk
 * operations.
 */
package com.tq.zhixinghui.service.interfa;

import com.tq.zhixinghui.bean.TrainListBean;

import java.util.List;

public interface TrainListInterface {
	public boolean insertData(TrainListBean data);

	public List<TrainListBean> fetchAllDatas();

	public List<TrainListBean> fetchOneDataDetail(String id);

	public boolean deleteAllDatas();
	
	public boolean updateDate(TrainListBean bean);
	
	public boolean deleteOneDataById(String id);
}
