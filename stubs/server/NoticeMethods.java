/*
 * Stand-in server (not the app): the replacement server's notices and tasks, the JSON endpoints
 * getAnnouncement_queryAnnouncementList.action and getTaskInfo_queryTaskInfoList.action that
 * GetNoticeList and GetTaskList (Home, NoticeActivity, TaskActivity) call, and each notice's page
 * (its externalUrl), served as a file of this server.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NoticeMethods {
	/** The keys of a notice, as GetNoticeList reads them. */
	static final String[] NOTICE_FIELDS = { "autoid", "title", "description", "contentUrl", "externalUrl",
			"receivingAreaid", "receivingRoleid", "announcetype", "saveTime", "saveSpecificTime", "openTime",
			"announcestate", "publisePeopleid", "savePeopleid", "note" };
	/** The keys of a task, as GetTaskList reads them. */
	static final String[] TASK_FIELDS = { "autoid", "title", "description", "taskNumber", "taskStartTime",
			"taskEndTime", "doFrequency", "taskType", "taskState", "receivingAreaid", "receivingRoleid", "saveTime",
			"saveSpecificTime", "openTime", "publisePeopleid", "savePeopleid", "note" };

	public static void register(final ReplacementServer s) {
		s.actions.put("getAnnouncement_queryAnnouncementList", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				List<Map<String, String>> rows = received(req, "notices");
				if (rows == null) {
					return Reply.jsonList("2", new ArrayList<Map<String, String>>(), NOTICE_FIELDS);
				}
				List<Map<String, String>> out = new ArrayList<Map<String, String>>();
				for (Map<String, String> row : rows) {
					// The notice's page: its title, time and content (contentUrl holds the HTML).
					String name = "notice/" + row.get("autoid") + ".html";
					String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Reply.esc(row.get("title"))
							+ "</title></head><body><h3>" + Reply.esc(row.get("title")) + "</h3><p>"
							+ Reply.esc(row.get("openTime")) + "</p>" + row.get("contentUrl") + "</body></html>";
					req.state.putFile(name, html.getBytes("UTF-8"));
					Map<String, String> copy = new LinkedHashMap<String, String>(row);
					copy.put("externalUrl", req.baseUrl + "/files/" + name);
					out.add(copy);
				}
				return Reply.jsonList("0", out, NOTICE_FIELDS);
			}
		});
		s.actions.put("getTaskInfo_queryTaskInfoList", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				List<Map<String, String>> rows = received(req, "tasks");
				if (rows == null) {
					return Reply.jsonList("2", new ArrayList<Map<String, String>>(), TASK_FIELDS);
				}
				return Reply.jsonList("0", rows, TASK_FIELDS);
			}
		});
	}

	/**
	 * The rows of table meant for the asking user's area and role (form fields receivingAreaid and
	 * receivingRoleid, each a name or an id), or null when either is missing.
	 */
	static List<Map<String, String>> received(Request req, String table) {
		String area = req.form.get("receivingAreaid");
		String role = req.form.get("receivingRoleid");
		if (area == null || area.trim().length() == 0 || role == null || role.trim().length() == 0) {
			return null;
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : req.state.rows(table)) {
			if (same(req.state, "receivingareas", row.get("receivingAreaid"), area.trim())
					&& same(req.state, "receivingroles", row.get("receivingRoleid"), role.trim())) {
				out.add(row);
			}
		}
		return out;
	}

	/** Whether a and b name the same area or role, each given by its name or its id. */
	static boolean same(State state, String table, String a, String b) {
		if (a == null) {
			return false;
		}
		if (a.equals(b)) {
			return true;
		}
		for (Map<String, String> row : state.rows(table)) {
			if ((a.equals(row.get("id")) || a.equals(row.get("name")))
					&& (b.equals(row.get("id")) || b.equals(row.get("name")))) {
				return true;
			}
		}
		return false;
	}
}
