/*
 * Stand-in server (not the app): the replacement server's methods for the visit book (通讯录) and
 * the visits (拜访): each user's contacts with their card images, and each user's submitted visits
 * with their photos. Images are kept as file names and served at http URLs (GET /files/NAME).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class VisitMethods {
	static final String[] CONTACT_FIELDS = { "id", "adtype", "company", "industry", "type", "name", "phone", "role",
			"dname", "code", "image" };
	static final String[] VISIT_FIELDS = { "vtype", "purpose", "visit_time", "summary", "name", "phone", "role",
			"dname", "code", "company", "industry", "type", "adid" };

	public static void register(final ReplacementServer s) {
		s.methods.put("app.visit.info", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
				}
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (Map<String, String> row : req.state.where("visitbook", "userid", req.get("userid"))) {
					Map<String, String> out = new LinkedHashMap<String, String>(row);
					out.put("image", url(req, row.get("image")));
					rows.add(out);
				}
				return Reply.ok(req.method(), Reply.list("data_list", "data", rows, CONTACT_FIELDS));
			}
		});
		Handler save = new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				return saveContact(req, "app.customer.save".equals(req.method()) ? "客户" : "渠道");
			}
		};
		s.methods.put("app.customer.save", save);
		s.methods.put("app.retail.save", save);
		s.methods.put("app.channel.delete", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> row = contact(req);
				if (row == null) {
					return Reply.error(req.method(), req.method() + "_E02", "通讯录不存在");
				}
				req.state.rows("visitbook").remove(row);
				return Reply.ok(req.method(), "");
			}
		});
		s.methods.put("app.visit.submit", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
				}
				String id = req.state.nextId();
				Map<String, String> visit = new LinkedHashMap<String, String>();
				visit.put("id", id);
				visit.put("userid", req.get("userid"));
				for (String k : VISIT_FIELDS) {
					visit.put(k, req.get(k));
				}
				String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				visit.put("datatime", req.get("visit_time").length() > 0 ? req.get("visit_time") : now);
				StringBuilder images = new StringBuilder();
				for (String u : ReplacementServer.saveZip(req, "visit/" + id)) {
					images.append(images.length() > 0 ? ";" : "").append(u.substring(u.indexOf("/files/") + 7));
				}
				visit.put("images", images.toString());
				req.state.rows("visits").add(visit);
				return Reply.ok(req.method(), Reply.el("patrol_id", id));
			}
		});
		s.methods.put("app.visit.data", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
				}
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (Map<String, String> v : req.state.where("visits", "userid", req.get("userid"))) {
					if (req.get("vtype").length() == 0 || req.get("vtype").equals(v.get("vtype"))) {
						rows.add(v);
					}
				}
				return Reply.ok(req.method(), Reply.list("data_list", "data", rows, "id", "vtype", "company",
						"industry", "type", "name", "phone", "role", "dname", "code", "datatime"));
			}
		});
		s.methods.put("app.visit.detail", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> v = req.state.find("visits", "id", req.get("id"));
				if (v == null || !v.get("userid").equals(req.get("userid"))) {
					return Reply.error(req.method(), req.method() + "_E02", "拜访记录不存在");
				}
				StringBuilder images = new StringBuilder("<images>");
				for (String name : v.get("images").split(";")) {
					if (name.length() > 0) {
						images.append(Reply.el("image", url(req, name)));
					}
				}
				return Reply.ok(req.method(), Reply.fields(v, "vtype", "company", "industry", "type", "id", "name",
						"phone", "role", "dname", "code", "summary", "datatime") + images.append("</images>"));
			}
		});
	}

	/** app.customer.save / app.retail.save: id "0" adds a contact, another id updates the user's own. */
	static String saveContact(Request req, String adtype) throws Exception {
		if (req.state.find("users", "userid", req.get("userid")) == null) {
			return Reply.error(req.method(), req.method() + "_E01", "用户不存在");
		}
		Map<String, String> row;
		if ("0".equals(req.get("id"))) {
			row = new LinkedHashMap<String, String>();
			row.put("id", req.state.nextId());
			row.put("userid", req.get("userid"));
			row.put("adtype", adtype);
			row.put("image", "");
			req.state.rows("visitbook").add(row);
		} else {
			row = contact(req);
			if (row == null) {
				return Reply.error(req.method(), req.method() + "_E02", "通讯录不存在");
			}
		}
		for (String k : new String[] { "company", "industry", "type", "name", "phone", "role", "dname", "code" }) {
			row.put(k, req.get(k));
		}
		// A card sent as a file replaces the stored one; a card already on the server comes back
		// as its URL in the form field path, and the stored one stays.
		if (req.file != null) {
			String name = "visit/card-" + row.get("id") + "-" + req.state.nextId() + ".jpg";
			req.state.putFile(name, req.file);
			row.put("image", name);
		}
		return Reply.ok(req.method(), Reply.el("id", row.get("id")) + Reply.el("image", url(req, row.get("image"))));
	}

	/** The asking user's contact with the request's id, or null. */
	static Map<String, String> contact(Request req) {
		for (Map<String, String> row : req.state.where("visitbook", "id", req.get("id"))) {
			if (row.get("userid").equals(req.get("userid"))) {
				return row;
			}
		}
		return null;
	}

	/** The http URL of a stored card image, "" for none; a seeded one is drawn as a 90x54 grey JPEG. */
	static String url(Request req, String name) throws Exception {
		if (name == null || name.length() == 0) {
			return "";
		}
		return ReplacementServer.imageUrl(req, name, 90, 54);
	}
}
