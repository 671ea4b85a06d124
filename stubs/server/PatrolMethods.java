/*
 * Stand-in server (not the app): the replacement server's methods for store patrol (巡店):
 * app.patrol.dstoreaddr (the asking user's stores with their patrol counts), pub.dstore.search
 * (stores of the user's area by name or id), pub.train.questionList (the question set of a
 * version), app.patrol.submit (keeps a patrol with its unzipped photos and scores it),
 * app.patrol.datalist and app.patrol.datadetail (the asking user's patrols).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatrolMethods {
	static final String[] STORE_FIELDS = { "did", "prcid", "dname", "roleid", "rolename", "areaid", "areaname" };

	public static void register(final ReplacementServer s) {
		// The stores the asking user patrols; counts and last date come from the user's patrols.
		s.methods.put("app.patrol.dstoreaddr", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				String userid = req.get("userid");
				if (req.state.find("users", "userid", userid) == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
				}
				String month = new SimpleDateFormat("yyyy-MM").format(new Date());
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (Map<String, String> store : req.state.where("stores", "userid", userid)) {
					Map<String, String> row = new LinkedHashMap<String, String>(store);
					int sum = 0;
					int msum = 0;
					String last = "";
					for (Map<String, String> p : req.state.where("patrols", "userid", userid)) {
						if (p.get("did").equals(store.get("did"))) {
							sum++;
							msum += p.get("patrol_date").startsWith(month) ? 1 : 0;
							last = p.get("patrol_date").compareTo(last) > 0 ? p.get("patrol_date") : last;
						}
					}
					row.put("patrol_sum", String.valueOf(sum));
					row.put("patrol_msum", String.valueOf(msum));
					row.put("patrol_lastdate", last);
					rows.add(row);
				}
				return Reply.ok(req.method(), Reply.list("dstore_list", "dstore", rows, "did", "prcid", "dname",
						"roleid", "rolename", "areaid", "areaname", "patrol_lastdate", "patrol_sum", "patrol_msum"));
			}
		});
		// Stores of the asking user's area whose name or id holds skey; limitnum -1 = no limit.
		s.methods.put("pub.dstore.search", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> user = req.state.find("users", "userid", req.get("userid"));
				if (user == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
				}
				String skey = req.get("skey").toLowerCase();
				int limit = req.get("limitnum").matches("\\d+") ? Integer.parseInt(req.get("limitnum")) : -1;
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (Map<String, String> store : req.state.where("stores", "areaid", user.get("areaid"))) {
					if ((store.get("dname").toLowerCase().contains(skey) || store.get("did").toLowerCase().contains(skey))
							&& (limit < 0 || rows.size() < limit)) {
						rows.add(store);
					}
				}
				if (rows.isEmpty()) {
					return Reply.error(req.method(), req.method() + "_E02", "没有找到相关店面");
				}
				return Reply.ok(req.method(), Reply.list("dstore_list", "dstore", rows, STORE_FIELDS));
			}
		});
		// The questions of question_version ("" = the newest version), answers 是 (Y) and 否 (N).
		s.methods.put("pub.train.questionList", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
				}
				String version = req.get("question_version");
				if (version.length() == 0) {
					for (Map<String, String> q : req.state.rows("questions")) {
						version = q.get("version").compareTo(version) > 0 ? q.get("version") : version;
					}
				}
				List<Map<String, String>> questions = req.state.where("questions", "version", version);
				if (questions.isEmpty()) {
					return Reply.error(req.method(), req.method() + "_E02", "问卷版本不存在");
				}
				StringBuilder list = new StringBuilder("<question_list>");
				for (Map<String, String> q : questions) {
					list.append("<question>").append(Reply.el("question_title", q.get("title"))).append("<answer_list>")
							.append("<answer>").append(Reply.el("answer_title", q.get("yes")))
							.append(Reply.el("answer_choose", "Y")).append("</answer>")
							.append("<answer>").append(Reply.el("answer_title", q.get("no")))
							.append(Reply.el("answer_choose", "N")).append("</answer>")
							.append("</answer_list></question>");
				}
				list.append("</question_list>");
				return Reply.ok(req.method(), Reply.el("question_version", version) + list);
			}
		});
		// Keeps the patrol with the photos of its zip; the point is the share of 是 (Y) answers.
		s.methods.put("app.patrol.submit", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				String userid = req.get("userid");
				if (req.state.find("users", "userid", userid) == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
				}
				Map<String, String> store = req.state.find("stores", "did", req.get("did"));
				if (store == null) {
					return Reply.error(req.method(), req.method() + "_E02", "店面不存在");
				}
				String id = req.state.nextId();
				List<String> urls = ReplacementServer.saveZip(req, "patrol/" + id);
				if (urls.size() < 2 || urls.size() > 50) {
					return Reply.error(req.method(), req.method() + "_E03", "照片数量应为2到50张");
				}
				String answers = req.get("question_arr").replace("<![CDATA[", "").replace("]]>", "");
				Matcher m = Pattern.compile("\"\\d+\"\\s*:\\s*\"([^\"]*)\"").matcher(answers);
				int all = 0;
				int yes = 0;
				while (m.find()) {
					all++;
					yes += "Y".equals(m.group(1)) ? 1 : 0;
				}
				Map<String, String> patrol = new LinkedHashMap<String, String>();
				patrol.put("patrol_id", id);
				patrol.put("userid", userid);
				for (String k : STORE_FIELDS) {
					patrol.put(k, store.get(k));
				}
				for (String k : new String[] { "feedback", "question_version", "lng_num", "lat_num", "patrol_date",
						"tasktypeid" }) {
					patrol.put(k, req.get(k));
				}
				patrol.put("question_arr", answers);
				StringBuilder photos = new StringBuilder();
				for (String u : urls) {
					photos.append(photos.length() > 0 ? ";" : "").append(u.substring(u.indexOf("/files/") + 7));
				}
				patrol.put("photos", photos.toString());
				patrol.put("point", String.valueOf(all == 0 ? 100 : Math.round(100.0 * yes / all)));
				req.state.rows("patrols").add(patrol);
				return Reply.ok(req.method(), Reply.el("patrol_id", id) + Reply.el("point", patrol.get("point"))
						+ Reply.el("show_point", "1"));
			}
		});
		// The asking user's patrols, newest first.
		s.methods.put("app.patrol.datalist", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
				}
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (Map<String, String> p : req.state.where("patrols", "userid", req.get("userid"))) {
					rows.add(0, p);
				}
				return Reply.ok(req.method(), Reply.list("pardata_list", "pardata", rows, "patrol_id", "did", "prcid",
						"dname", "roleid", "rolename", "areaid", "areaname", "patrol_date"));
			}
		});
		// One patrol of the asking user; photo_arr is the JSON {"1":url,…} with escaped slashes.
		s.methods.put("app.patrol.datadetail", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> patrol = req.state.find("patrols", "patrol_id", req.get("patrol_id"));
				if (patrol == null || !patrol.get("userid").equals(req.get("userid"))) {
					return Reply.error(req.method(), req.method() + "_E02", "巡店记录不存在");
				}
				StringBuilder photos = new StringBuilder("{");
				String[] names = patrol.get("photos").split(";");
				for (int i = 0; i < names.length; i++) {
					photos.append(i > 0 ? "," : "").append("\"" + (i + 1) + "\":")
							.append(Reply.json(req.baseUrl + "/files/" + names[i]).replace("/", "\\/"));
				}
				Map<String, String> row = new LinkedHashMap<String, String>(patrol);
				row.put("photo_arr", photos.append("}").toString());
				return Reply.ok(req.method(), Reply.fields(row, "patrol_id", "feedback", "photo_arr", "lng_num",
						"lat_num", "question_arr", "question_version", "point", "tasktypeid"));
			}
		});
	}
}
