/*
 * Downloads the announcements for a receiving area and role, and replaces the local announcement
 * table with them. The constructor puts both ids into the parameter map and getRequest sends them.
 * When RespResult is "0", parseResponse clears the table through GetNoticeManagement, inserts one
 * Announcement per DATALIST entry and returns the string "ok"; any other code becomes a
 * TqNetException. The database is opened before the delete and closed in a finally block, so it is
 * closed even if an entry fails to parse or insert.
 */
package com.tq.zhixinghui.net;

import android.content.Context;
import android.util.Log;

import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetResultParams;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tq.zhixinghui.bean.Announcement;
import com.tq.zhixinghui.data.GetNoticeManagement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNoticeList extends TqNetRequestTask {
	/**
	 * Holds receivingAreaid and receivingRoleid, set once in the constructor.
	 */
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
		// Unlike the detail request, this one uses BASE_URL_ZXH and a path ending in ".action?".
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
		// DATALIST is read as a string and parsed again as an array, so it may arrive either as a
		// JSON array or as a string containing one. This happens before RespResult is checked, so
		// a reply without DATALIST throws JSONException even when it carries an error code.
		String jsonarraysss = jsonObject.getString("DATALIST");
		jsonarray = new JSONArray(jsonarraysss);
		String RespResult = jsonObject.getString("RespResult");
		if (RespResult.equals("0")) {
			// The manager is built from the context passed into parseResponse, which shadows the
			// field of the same name.
			GetNoticeManagement asm = new GetNoticeManagement(mContext);
			asm.openDataBase();
			try {
			// The delete runs before the loop. On success the table therefore holds only this
			// reply's entries, and an empty DATALIST leaves it empty.
			asm.deleteAllDatas();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject job = jsonarray.getJSONObject(i);
				String autoid = CommonUtils.getStringOrNull(job, "autoid");
				String title = CommonUtils.getStringOrNull(job, "title");
				String description = CommonUtils.getStringOrNull(job, "description");
				String contentUrl = CommonUtils.getStringOrNull(job, "contentUrl");
				String externalUrl = CommonUtils.getStringOrNull(job, "externalUrl");
				String receivingAreaid = CommonUtils.getStringOrNull(job, "receivingAreaid");
				String receivingRoleid = CommonUtils.getStringOrNull(job, "receivingRoleid");
				String announcetype = CommonUtils.getStringOrNull(job, "announcetype");
				String saveTime = CommonUtils.getStringOrNull(job, "saveTime");
				String saveSpecificTime = CommonUtils.getStringOrNull(job, "saveSpecificTime");
				String openTime = CommonUtils.getStringOrNull(job, "openTime");
				String announcestate = CommonUtils.getStringOrNull(job, "announcestate");
				String publisePeopleid = CommonUtils.getStringOrNull(job, "publisePeopleid");
				String savePeopleid = CommonUtils.getStringOrNull(job, "savePeopleid");
				String note = CommonUtils.getStringOrNull(job, "note");
				Announcement acc = new Announcement();
				// A null value from the reply is stored as "", the same mapping the detail request
				// uses.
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
				// One insert per array element, in array order.
				asm.insertData(acc);

			}

			} finally {
				asm.closeDataBase();
			}
			// The returned string is only a marker of success. The announcements themselves are
			// handed on through the database.
			return "ok";
		} else {
			// Thrown, the error reaches onException as callEx intends; the callers cast a result.
			throw new TqNetException(TqNetResultParams.getResultMsg(RespResult));
		}

	}

}
