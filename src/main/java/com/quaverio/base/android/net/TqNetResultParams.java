package com.quaverio.base.android.net;

/**
 * Messages for the RespResult codes of the JSON *.action endpoints (GetNoticeList,
 * GetNoticeDetail, GetTaskList, GetTaskDetail). "0" is success and never reaches here.
 */
public class TqNetResultParams {

	public static String getResultMsg(String respResult) {
		if ("1".equals(respResult)) {
			return "请求失败，请稍后再试";
		} else if ("2".equals(respResult)) {
			return "请求参数错误";
		} else if ("3".equals(respResult)) {
			return "暂无数据";
		} else if ("-1".equals(respResult)) {
			return "服务器异常，请稍后再试";
		}
		return "未知错误（" + respResult + "）";
	}
}
