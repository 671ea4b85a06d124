package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetResultParams;
import com.tq.zhixinghui.bean.Announcement;
import com.tq.zhixinghui.data.GetNoticeManagement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNoticeList extends TqNetRequestTask {
	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;

	public GetNoticeList(TqNetCallback cb, Context mContext,
			String receivingAreaid, String receivingRoleid) {
		super(cb);
		parmas.put("receivingAreaid", receivingAreaid);
		parmas.put("receivingRoleid", receivingRoleid);
		this.mContext = mContext;
	}

	@Override
	public TqNetRequest getRequest() {
		return new TqNetRequest(BASE_URL_ZXH
				+ "getAnnouncement_queryAnnouncementList.action?", true,
				parmas, mContext);
	}

	@Override
	protected Object parseResponse(String response, Context mContext)
			throws Exception {
		Log.d("测试", response);
		JSONObject jsonObject = new JSONObject(response);
		JSONArray jsonarray = new JSONArray();
		String jsonarraysss = jsonObject.getString("DATALIST");
		jsonarray = new JSONArray(jsonarraysss);
		String RespResult = jsonObject.getString("RespResult");
		if (RespResult.equals("0")) {
			GetNoticeManagement asm = new GetNoticeManagement(mContext);
			asm.openDataBase();
			asm.deleteAllDatas();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject job = jsonarray.getJSONObject(i);
				String autoid = job.getString("autoid");
				String title = (String) job.getString("title");
				String description = (String) job.getString("description");
				String contentUrl = (String) job.getString("contentUrl");
				String externalUrl = (String) job.getString("externalUrl");
				String receivingAreaid = (String) job.getString("receivingAreaid");
				String receivingRoleid = (String) job.getString("receivingRoleid");
				String announcetype = (String) job.getString("announcetype");
				String saveTime = (String) job.getString("saveTime");
				String saveSpecificTime = (String) job.getString("saveSpecificTime");
				String openTime = (String) job.getString("openTime");
				String announcestate = (String) job.getString("announcestate");
				String publisePeopleid = (String) job.getString("publisePeopleid");
				String savePeopleid = (String) job.getString("savePeopleid");
				String note = (String) job.getString("note");
				Announcement acc = new Announcement();
				acc.setAutoid(autoid == null ? "" : autoid);
				acc.setTitle(title == null ? "" : title);
				acc.setDescription(description == null ? "" : description);
				acc.setContentUrl(contentUrl == null ? "" : contentUrl);
				acc.setExternalUrl(externalUrl == null ? "" : externalUrl);
				acc.setReceivingAreaid(receivingAreaid == null ? "" : receivingAreaid);
				acc.setReceivingRoleid(receivingRoleid == null ? "" : receivingRoleid);
				acc.setAnnouncetype(announcetype == null ? "" : announcetype);
				acc.setSaveTime(saveTime == null ? "" : saveTime);
				acc.setSaveSpecificTime(saveSpecificTime == null ? "" : saveSpecificTime);
				acc.setOpenTime(openTime == null ? "" : openTime);
				acc.setAnnouncestate(announcestate == null ? "" : announcestate);
				acc.setPublisePeopleid(publisePeopleid == null ? "" : publisePeopleid);
				acc.setSavePeopleid(savePeopleid == null ? "" : savePeopleid);
				acc.setNote(note == null ? "" : note);
				asm.insertData(acc);

			}

			asm.closeDataBase();
			return "ok";
		} else {
			// Mended: the error was returned as a result (a TqNetResponse the callers cast); thrown,
			// it reaches onException as callEx intends.
			throw new TqNetException(TqNetResultParams.getResultMsg(RespResult));
		}

	}

}
