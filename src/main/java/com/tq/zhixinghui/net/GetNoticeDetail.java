/*
 * Fetches one announcement by its autoid and turns the server's JSON reply into an Announcement.
 * The constructor puts the id into the parameter map, getRequest builds the request from that map
 * and the stored context, and parseResponse, given the raw reply, either returns a filled
 * Announcement or throws TqNetException with the message that TqNetResultParams maps from
 * RespResult. The callback is handed straight to the superclass constructor and is not kept here.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNoticeDetail extends TqNetRequestTask {
	/**
	 * Request parameters, filled only in the constructor. Here the map holds the single key
	 * autoid.
	 */
	Map<String, Object> parmas = new HashMap<String, Object>();
	Context mContext;

	public GetNoticeDetail(TqNetCallback cb, Context mContext, String autoid) {
		super(cb);
		// The id is stored as given. HashMap accepts null, so a null autoid goes into the map
		// unchanged.
		parmas.put("autoid", autoid);
		this.mContext = mContext;
	}

	@Override
	public TqNetRequest getRequest() {
		// Appends the action name directly to BASE_URL and sends the parameter map built in the
		// constructor.
		return new TqNetRequest(BASE_URL + "getAnnouncement_getAnnouncementById", true, parmas, mContext);
	}

	@Override
	protected Object parseResponse(String response, Context mContext)
			throws Exception {
		Log.d("测试", response);
		// The reply must be a JSON object whose DATALIST is a JSON array with at least one
		// element. The cast and getJSONObject(0) run before RespResult is read, so a reply lacking
		// them ends in ClassCastException or JSONException rather than TqNetException.
		JSONObject jsonObject=new JSONObject(response);
		JSONObject dataObject=new JSONObject(response);
		JSONArray jsonarray = new JSONArray();
		jsonarray = (JSONArray) jsonObject.get("DATALIST");
		// Only the first DATALIST element is mapped; any further elements are ignored.
		JSONObject job = jsonarray.getJSONObject(0);
		String RespResult = jsonObject.getString("RespResult");
		// Only the exact string "0" counts as success. Any other code, including "00", takes the
		// exception branch.
		if (RespResult.equals("0")) {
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
			// Each value that came back null is replaced by "" before it reaches the setter.
			acc.setAutoid(autoid == null ? "" : autoid);
			acc.setTitle(title == null ? "" : title);
			acc.setDescription(description == null ? "" : description);
			acc.setContentUrl(contentUrl == null ? "" : contentUrl);
			acc.setExternalUrl(externalUrl == null ? "" : externalUrl );
			acc.setReceivingAreaid(receivingAreaid == null ? "" : receivingAreaid);
			acc.setReceivingRoleid(receivingRoleid== null ? "" : receivingRoleid);
			acc.setAnnouncetype(announcetype == null ? "" : announcetype);
			acc.setSaveTime(saveTime == null ? "" : saveTime);
			acc.setSaveSpecificTime(saveSpecificTime == null ? "" : saveSpecificTime);
			acc.setOpenTime(openTime == null ? "" : openTime);
			acc.setAnnouncestate(announcestate == null ? "" : announcestate);
			acc.setPublisePeopleid(publisePeopleid == null ? "" : publisePeopleid);
			acc.setSavePeopleid(savePeopleid == null ? "" : savePeopleid);
			acc.setNote(note == null ? "" : note);
			return acc;
		} else {
			// Thrown, the error reaches onException as callEx intends; the callers cast a result.
			throw new TqNetException(TqNetResultParams.getResultMsg(RespResult));
		}
	}

}
