/*
 * Stand-in server (not the app): the replacement server's methods for ROS — the weekly sales
 * report (app.rossold.*), store filing (app.rosrecord.*) and leave (app.rosleave.*). Each user's
 * records are kept in the state tables ros_sales, ros_records and ros_leaves; the models and the
 * leave types are seeded in data.xml. The users' tkd_spedd / tkd_gendd flags gate sales and
 * filing/leave. Dates ("today", Friday) come from the request's timestamp, the device's time;
 * the sales report's Friday and same-day rules judge it in GMT+8, as the app does.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RosMethods {
	static final String[] SOLD_LIST = { "sold_id", "sold_date", "sold_total" };
	static final String[] RCD_LIST = { "rcd_id", "did", "prcid", "dname", "roleid", "rolename", "areaid", "areaname",
			"rcd_date", "rcd_begindate", "rcd_enddate", "rcd_typeid" };
	static final String[] RCD_DETAIL = { "rcd_id", "did", "prcid", "dname", "roleid", "rolename", "areaid", "areaname",
			"rcd_typeid", "rcd_isopen", "rcd_begindate", "rcd_enddate", "rcd_days", "rcd_msg", "photo_arr", "rcd_date" };
	static final String[] LEAVE_LIST = { "leave_id", "leave_typeid", "leave_typename", "leave_begintime", "leave_endtime",
			"leave_hour", "leave_affsta", "leave_affsta_name" };
	static final String[] LEAVE_DETAIL = { "leave_id", "leave_typeid", "leave_typename", "leave_begintime",
			"leave_endtime", "leave_hour", "leave_explain", "leave_date", "leave_affsta", "leave_affsta_name",
			"leave_affexplain" };
	/** Filing reasons (the app's Constant.rcdReason); 1, 2 and 5 need 2–50 photos. */
	static final List<String> RCD_TYPES = Arrays.asList("1", "2", "3", "4", "5", "99");
	static final List<String> RCD_PHOTO_TYPES = Arrays.asList("1", "2", "5");

	public static void register(final ReplacementServer s) {
		s.methods.put("app.rossold.modellist", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (user(req) == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户ID错误");
				}
				return Reply.ok(req.method(), Reply.list("model_list", "model", req.state.rows("ros_models"), "mdid",
						"mdname", "mdshow"));
			}
		});
		s.methods.put("app.rossold.submit", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				String m = req.method();
				Map<String, String> user = user(req);
				if (user == null) {
					return Reply.error(m, m + "_E01", "用户ID错误");
				}
				if (!"Y".equals(user.get("tkd_spedd"))) {
					return Reply.error(m, m + "_E04", "非专职督导，无上传权限");
				}
				Map<String, String> sold = flatJson(req.get("sold_arr"));
				if (sold == null) {
					return Reply.error(m, m + "_E02", "销量数据有误");
				}
				StringBuilder arr = new StringBuilder("[");
				int total = 0;
				for (Map.Entry<String, String> e : sold.entrySet()) {
					Map<String, String> model = req.state.find("ros_models", "mdid", e.getKey());
					int qty;
					try {
						qty = Integer.parseInt(e.getValue().trim());
					} catch (NumberFormatException ex) {
						return Reply.error(m, m + "_E02", "销量数据有误");
					}
					if (model == null || qty < 0) {
						return Reply.error(m, m + "_E02", "销量数据有误");
					}
					if (qty > 0) {
						arr.append(arr.length() > 1 ? "," : "").append("[").append(Reply.json(model.get("mdname")))
								.append(",").append(Reply.json(String.valueOf(qty))).append("]");
						total += qty;
					}
				}
				if (total == 0) {
					return Reply.error(m, m + "_E03", "无任何销量数据");
				}
				Date now = deviceTime(req);
				if (now == null) {
					return Reply.error(m, m + "_E99", "未知错误");
				}
				Calendar c = Calendar.getInstance(GMT8);
				c.setTime(now);
				if (c.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
					return Reply.error(m, m + "_E06", "非周五，不能上报销量！");
				}
				String day = gmt8Day(now);
				for (Map<String, String> old : req.state.where("ros_sales", "userid", user.get("userid"))) {
					if (gmt8Day(time(old.get("sold_date"))).equals(day)) {
						return Reply.error(m, m + "_E05", "当天已经上传，不能重复提交");
					}
				}
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("sold_id", req.state.nextId());
				row.put("userid", user.get("userid"));
				row.put("sold_date", req.form.get("timestamp"));
				row.put("sold_total", String.valueOf(total));
				row.put("sold_arr", arr.append("]").toString());
				req.state.rows("ros_sales").add(row);
				return Reply.ok(m, Reply.el("sold_id", row.get("sold_id")));
			}
		});
		s.methods.put("app.rossold.datalist", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				return list(req, "ros_sales", "sold_list", "sold", SOLD_LIST, "无上报历史数据");
			}
		});
		s.methods.put("app.rossold.datadetail", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				return detail(req, "ros_sales", "sold_id", "销量上报ID有误", "sold_id", "sold_date", "sold_total", "sold_arr");
			}
		});

		s.methods.put("app.rosrecord.submit", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				String m = req.method();
				Map<String, String> user = user(req);
				if (user == null) {
					return Reply.error(m, m + "_E01", "用户ID错误");
				}
				if (!"Y".equals(user.get("tkd_gendd"))) {
					return Reply.error(m, m + "_E08", "非督导用户无操作权限");
				}
				String[] need = { "did", "prcid", "rcd_typeid", "rcd_isopen", "rcd_begindate", "rcd_enddate", "rcd_days",
						"rcd_msg" };
				for (String k : need) {
					if (!req.data.containsKey(k)) {
						return Reply.error(m, m + "_E12", "参数丢失");
					}
				}
				Map<String, String> store = null;
				for (Map<String, String> st : req.state.where("stores", "did", req.get("did"))) {
					if (st.get("prcid").equals(req.get("prcid"))) {
						store = st;
					}
				}
				if (store == null) {
					return Reply.error(m, m + "_E02", "店面ID或PRCID错误");
				}
				String type = req.get("rcd_typeid");
				if (!RCD_TYPES.contains(type) || !("Y".equals(req.get("rcd_isopen")) || "N".equals(req.get("rcd_isopen")))) {
					return Reply.error(m, m + "_E03", "报备原因有误");
				}
				Date begin = day(req.get("rcd_begindate"));
				if (begin == null) {
					return Reply.error(m, m + "_E04", "报备开始日期有误");
				}
				Date end = day(req.get("rcd_enddate"));
				if (end == null || end.before(begin)) {
					return Reply.error(m, m + "_E05", "报备结束日期有误");
				}
				Date now = deviceTime(req);
				if (now == null) {
					return Reply.error(m, m + "_E99", "未知错误");
				}
				Calendar first = Calendar.getInstance();
				first.setTime(day(new SimpleDateFormat("yyyy-MM-dd").format(now)));
				first.add(Calendar.DAY_OF_MONTH, 5);
				if (begin.before(first.getTime())) {
					return Reply.error(m, m + "_E06", "报备开始日期请填写5天以后的日期");
				}
				if ("".equals(req.get("rcd_msg"))) {
					return Reply.error(m, m + "_E07", "报备详情为空");
				}
				List<String> urls = new ArrayList<String>();
				if (!"".equals(req.get("photo"))) {
					if (req.file == null || req.file.length < 4 || req.file[0] != 'P' || req.file[1] != 'K') {
						return Reply.error(m, m + "_E10", "照片压缩包非ZIP格式");
					}
					try {
						urls = ReplacementServer.saveZip(req, "ros/" + req.state.nextId());
					} catch (Exception e) {
						return Reply.error(m, m + "_E09", "照片ZIP包无法解压缩");
					}
				}
				if (RCD_PHOTO_TYPES.contains(type) && (urls.size() < 2 || urls.size() > 50)) {
					return Reply.error(m, m + "_E11", "照片上传失败");
				}
				StringBuilder photos = new StringBuilder("{");
				for (int i = 0; i < urls.size(); i++) {
					photos.append(i > 0 ? "," : "").append(Reply.json(String.valueOf(i + 1))).append(":")
							.append(Reply.json(urls.get(i)));
				}
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("rcd_id", req.state.nextId());
				row.put("userid", user.get("userid"));
				for (String k : new String[] { "did", "prcid", "dname", "roleid", "rolename", "areaid", "areaname" }) {
					row.put(k, store.get(k));
				}
				row.put("rcd_date", req.form.get("timestamp"));
				for (String k : new String[] { "rcd_typeid", "rcd_isopen", "rcd_begindate", "rcd_enddate", "rcd_days",
						"rcd_msg" }) {
					row.put(k, req.get(k));
				}
				row.put("photo_arr", photos.append("}").toString());
				req.state.rows("ros_records").add(row);
				return Reply.ok(m, Reply.el("rcd_id", row.get("rcd_id")));
			}
		});
		s.methods.put("app.rosrecord.datalist", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				return list(req, "ros_records", "rcd_list", "rcd", RCD_LIST, "无报备数据");
			}
		});
		s.methods.put("app.rosrecord.datadetail", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				return detail(req, "ros_records", "rcd_id", "报备ID错误", RCD_DETAIL);
			}
		});

		s.methods.put("app.rosleave.submit", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				String m = req.method();
				Map<String, String> user = user(req);
				if (user == null) {
					return Reply.error(m, m + "_E01", "用户ID错误");
				}
				if (!"Y".equals(user.get("tkd_gendd"))) {
					return Reply.error(m, m + "_E09", "非督导用户无操作权限");
				}
				for (String k : new String[] { "leave_typeid", "leave_begintime", "leave_endtime", "leave_hour",
						"leave_explain" }) {
					if (!req.data.containsKey(k)) {
						return Reply.error(m, m + "_E08", "参数丢失");
					}
				}
				Map<String, String> type = req.state.find("ros_leave_types", "id", req.get("leave_typeid"));
				if (type == null) {
					return Reply.error(m, m + "_E02", "请假类型有误");
				}
				Date begin = time(req.get("leave_begintime"));
				if (begin == null) {
					return Reply.error(m, m + "_E03", "请假开始时间有误");
				}
				Date end = time(req.get("leave_endtime"));
				if (end == null) {
					return Reply.error(m, m + "_E04", "请假结束时间有误");
				}
				if (!begin.before(end)) {
					return Reply.error(m, m + "_E05", "请假时间区间有误");
				}
				double hours;
				try {
					hours = Double.parseDouble(req.get("leave_hour"));
				} catch (NumberFormatException e) {
					hours = 0;
				}
				if (hours <= 0) {
					return Reply.error(m, m + "_E06", "请假时长有误");
				}
				if ("".equals(req.get("leave_explain"))) {
					return Reply.error(m, m + "_E07", "请假原因为空");
				}
				for (Map<String, String> old : req.state.where("ros_leaves", "userid", user.get("userid"))) {
					if (old.get("leave_typeid").equals(req.get("leave_typeid"))
							&& old.get("leave_begintime").equals(req.get("leave_begintime"))
							&& old.get("leave_endtime").equals(req.get("leave_endtime"))) {
						return Reply.error(m, m + "_E11", "请勿反复提交");
					}
				}
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("leave_id", req.state.nextId());
				row.put("userid", user.get("userid"));
				row.put("leave_typeid", type.get("id"));
				row.put("leave_typename", type.get("name"));
				row.put("leave_begintime", req.get("leave_begintime"));
				row.put("leave_endtime", req.get("leave_endtime"));
				row.put("leave_hour", req.get("leave_hour"));
				row.put("leave_explain", req.get("leave_explain"));
				row.put("leave_date", req.form.get("timestamp"));
				row.put("leave_affsta", "0");
				row.put("leave_affsta_name", "待审核");
				row.put("leave_affexplain", "");
				req.state.rows("ros_leaves").add(row);
				return Reply.ok(m, Reply.el("leave_id", row.get("leave_id")));
			}
		});
		s.methods.put("app.rosleave.datalist", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				return list(req, "ros_leaves", "leave_list", "leave", LEAVE_LIST, "无请假记录");
			}
		});
		s.methods.put("app.rosleave.datadetail", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				return detail(req, "ros_leaves", "leave_id", "请假ID错误", LEAVE_DETAIL);
			}
		});
	}

	static Map<String, String> user(Request req) {
		return req.state.find("users", "userid", req.get("userid"));
	}

	/** The asking user's rows of a table, newest first; E01 unknown user, E02 none. */
	static String list(Request req, String table, String list, String item, String[] keys, String none) {
		Map<String, String> user = user(req);
		if (user == null) {
			return Reply.error(req.method(), req.method() + "_E01", "用户ID错误");
		}
		List<Map<String, String>> rows = req.state.where(table, "userid", user.get("userid"));
		if (rows.isEmpty()) {
			return Reply.error(req.method(), req.method() + "_E02", none);
		}
		Collections.reverse(rows);
		return Reply.ok(req.method(), Reply.list(list, item, rows, keys));
	}

	/** One of the asking user's rows, flat; E01 unknown user, E02 no such id of this user. */
	static String detail(Request req, String table, String idKey, String noId, String... keys) {
		Map<String, String> user = user(req);
		if (user == null) {
			return Reply.error(req.method(), req.method() + "_E01", "用户ID错误");
		}
		Map<String, String> row = req.state.find(table, idKey, req.get(idKey));
		if (row == null || !user.get("userid").equals(row.get("userid"))) {
			return Reply.error(req.method(), req.method() + "_E02", noId);
		}
		return Reply.ok(req.method(), Reply.fields(row, keys));
	}

	/** The device's time, as sent in the request's timestamp (yyyy-MM-dd HH:mm:ss). */
	static Date deviceTime(Request req) {
		return time(req.form.get("timestamp"));
	}

	static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+8:00");

	/** The GMT+8 date (yyyy-MM-dd) of a time. */
	static String gmt8Day(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(GMT8);
		return f.format(d);
	}

	static Date time(String s) {
		return parse("yyyy-MM-dd HH:mm:ss", s);
	}

	static Date day(String s) {
		return parse("yyyy-MM-dd", s);
	}

	static Date parse(String format, String s) {
		if (s == null) {
			return null;
		}
		SimpleDateFormat f = new SimpleDateFormat(format);
		f.setLenient(false);
		try {
			Date d = f.parse(s.trim());
			return f.format(d).equals(s.trim()) ? d : null;
		} catch (ParseException e) {
			return null;
		}
	}

	/** A flat JSON object of strings or numbers, {"k":"v",…}; null when it is not one. */
	static Map<String, String> flatJson(String s) {
		String t = s.trim();
		if (!t.startsWith("{") || !t.endsWith("}")) {
			return null;
		}
		Map<String, String> out = new LinkedHashMap<String, String>();
		String inner = t.substring(1, t.length() - 1).trim();
		if (inner.length() == 0) {
			return out;
		}
		Matcher m = Pattern.compile("\\s*\"([^\"]*)\"\\s*:\\s*(\"([^\"]*)\"|(-?[0-9.]+))\\s*(,|$)").matcher(inner);
		int pos = 0;
		while (pos < inner.length()) {
			if (!m.find(pos) || m.start() != pos) {
				return null;
			}
			out.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(4));
			pos = m.end();
		}
		return out;
	}
}
