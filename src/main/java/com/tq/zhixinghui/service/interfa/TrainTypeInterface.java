/*
 * Contract for type-grouped storage that fetches and deletes rows by their type value.
 */
package com.tq.zhixinghui.service.interfa;

import com.tq.zhixinghui.bean.TrainTypeBean;

import java.util.List;

public interface TrainTypeInterface {
	public boolean insertData(TrainTypeBean data);
	
	public boolean deleteAllDatasByType(String type);

	public boolean deleteAllDatas();

	public List<TrainTypeBean> fetchAllDatasByType(String type);
}
