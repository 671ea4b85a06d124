/*
 * Stand-in server (not the app): the replacement server's methods for login, home and settings:
 * pub.user.auth, app.patrol.tasktype, pub.train.type, app.patrol.feedback and the JSON
 * appVersionNew_showNewVersion (with the update file it offers, served under /files/).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HomeMethods {
	/** The profile fields of pub.user.auth, as the app's Login stores them. */
	static final String[] USER_FIELDS = { "userid", "username", "realname", "inouttag", "roleid", "rolename",
			"lduname", "lofname", "areaid", "areaname", "gloryid", "d_did", "d_roleid", "d_rolename", "d_prcid",
			"d_name", "xun_minute", "tkd_gendd", "tkd_spedd" };

	public static void register(final ReplacementServer s) {
		s.methods.put("pub.user.auth", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> user = req.state.find("users", "username", req.get("username"));
				if (user == null || !ReplacementServer.md5(user.get("password")).equalsIgnoreCase(req.get("passwd"))) {
					return Reply.error(req.method(), "pub.user.auth_E01", "用户名或密码错误");
				}
				return Reply.ok(req.method(), Reply.fields(user, USER_FIELDS));
			}
		});
		// The patrol types the asking user may choose (all of them; id 0 is 常规巡店).
		s.methods.put("app.patrol.tasktype", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), "app.patrol.tasktype_E01", "用户ID错误");
				}
				return Reply.ok(req.method(), Reply.list("tasktype_list", "tasktype", req.state.rows("tasktypes"),
						"tasktypeid", "tasktypename", "tasktypemsg", "begindate", "enddate", "expire"));
			}
		});
		// The training types of one kind (trn_opeid, trn_tsid or trn_typeid), ids 1..n.
		s.methods.put("pub.train.type", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				List<Map<String, String>> rows = req.state.where("train_types", "type", req.get("train_type"));
				if (rows.isEmpty()) {
					return Reply.error(req.method(), "pub.train.type_E01", "培训类型错误");
				}
				return Reply.ok(req.method(), Reply.list("data_list", "data", rows, "id", "type_name"));
			}
		});
		// Keeps one feedback entry of a known user and a known type.
		s.methods.put("app.patrol.feedback", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), "app.patrol.feedback_E01", "用户ID错误");
				}
				if (req.state.find("feedback_types", "id", req.get("f_type")) == null) {
					return Reply.error(req.method(), "app.patrol.feedback_E02", "反馈类型错误");
				}
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("id", req.state.nextId());
				row.put("userid", req.get("userid"));
				row.put("f_type", req.get("f_type"));
				row.put("f_content", req.get("f_content"));
				row.put("inputdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				req.state.rows("feedbacks").add(row);
				return Reply.ok(req.method(), Reply.el("id", row.get("id")));
			}
		});
		// The newest app version (config app_version) and the URL of its update file.
		s.actions.put("appVersionNew_showNewVersion", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				String version = req.state.config("app_version");
				if (version == null || version.length() == 0) {
					return Reply.jsonList("1", rows);
				}
				String name = "update/ZhiXingHui_" + version + ".apk";
				if (req.state.file(name) == null) {
					req.state.putFile(name, updateFile(version));
				}
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("autoid", "1");
				row.put("version", version);
				row.put("url", req.baseUrl + "/files/" + name);
				rows.add(row);
				return Reply.jsonList("0", rows, "autoid", "version", "url");
			}
		});
	}

	/** The update package offered for download: a zip (as an apk is) naming its version. */
	static byte[] updateFile(String version) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ZipOutputStream zo = new ZipOutputStream(bo);
		zo.putNextEntry(new ZipEntry("version.txt"));
		zo.write(("ZhiXingHui " + version + "\n").getBytes("UTF-8"));
		zo.closeEntry();
		zo.close();
		return bo.toByteArray();
	}
}
