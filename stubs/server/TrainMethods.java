/*
 * Stand-in server (not the app): the replacement server's methods for training (培训):
 * app.train.list, app.train.detail, app.train.sgplist, app.train.prodstree, app.train.submit,
 * app.train.data and app.train.data.detail. (pub.train.type is in HomeMethods.)
 * Tables: trainings (planned ones, per user), train_people (sign-ups per tid), train_products,
 * train_data (submitted ones, per user; id = reqid), train_learners (their people, per dataid).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class TrainMethods {

	public static void register(final ReplacementServer s) {
		// The user's planned trainings not yet submitted.
		s.methods.put("app.train.list", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), "app.train.list_E01", "用户ID错误");
				}
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (Map<String, String> t : req.state.where("trainings", "userid", req.get("userid"))) {
					rows.add(named(req, t));
				}
				return Reply.ok(req.method(), Reply.list("result_list", "result", rows, "tid", "train_date",
						"signup_date", "trn_opeid", "trn_typeid", "trn_tsid", "trn_opename", "trn_typename",
						"trn_tsname", "organizer", "organizer_phone", "address", "sgp_tag", "inputdate", "trn_title"));
			}
		});
		// One planned training of the user, with its products (ids) and its number of sign-ups.
		s.methods.put("app.train.detail", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> t = training(req);
				if (t == null) {
					return Reply.error(req.method(), "app.train.detail_E01", "培训不存在");
				}
				Map<String, String> row = named(req, t);
				row.put("sgp_person", String.valueOf(req.state.where("train_people", "tid", t.get("tid")).size()));
				StringBuilder prods = new StringBuilder("<products_list>");
				for (String id : t.get("products").split(";")) {
					if (id.length() > 0) {
						prods.append(Reply.el("product", id));
					}
				}
				prods.append("</products_list>");
				return Reply.ok(req.method(), Reply.fields(row, "tid", "train_date", "signup_date", "trn_opeid",
						"trn_typeid", "trn_tsid", "trn_opename", "trn_typename", "trn_tsname") + prods
						+ Reply.fields(row, "areaid", "areaname", "organizer", "organizer_phone", "number", "length",
								"lecturer", "address", "sgp_tag", "sgp_person", "inputdate", "trn_title", "city"));
			}
		});
		// The people signed up for one of the user's trainings.
		s.methods.put("app.train.sgplist", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> t = training(req);
				if (t == null) {
					return Reply.error(req.method(), "app.train.sgplist_E01", "培训不存在");
				}
				return Reply.ok(req.method(), Reply.list("sgplist", "userlist",
						req.state.where("train_people", "tid", t.get("tid")), "name", "mobile"));
			}
		});
		s.methods.put("app.train.prodstree", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				return Reply.ok(req.method(),
						Reply.list("products_list", "product", req.state.rows("train_products"), "id", "prodname"));
			}
		});
		// A run training: tid "0" is one the user added, any other is one of the user's planned ones,
		// which then leaves the list. The record goes into the user's history under a new id (reqid).
		s.methods.put("app.train.submit", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				String m = req.method();
				Map<String, String> user = req.state.find("users", "userid", req.get("userid"));
				if (user == null) {
					return Reply.error(m, m + "_E01", "用户ID错误");
				}
				if (typeName(req, "trn_opeid", req.get("trn_opeid")) == null
						|| typeName(req, "trn_typeid", req.get("trn_typeid")) == null
						|| typeName(req, "trn_tsid", req.get("trn_tsid")) == null) {
					return Reply.error(m, m + "_E02", "培训类型错误");
				}
				Map<String, String> planned = null;
				if (!"0".equals(req.get("tid"))) {
					planned = training(req);
					if (planned == null) {
						return Reply.error(m, m + "_E03", "培训不存在或已提交");
					}
				}
				String id = req.state.nextId();
				List<String> photos = ReplacementServer.saveZip(req, "train/" + id);
				if (photos.size() < 2) {
					return Reply.error(m, m + "_E04", "照片不能少于两张");
				}
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("id", id);
				row.put("userid", user.get("userid"));
				row.put("tid", req.get("tid"));
				row.put("inputdate", req.get("inputdate"));
				row.put("trn_opeid", req.get("trn_opeid"));
				row.put("trn_typeid", req.get("trn_typeid"));
				row.put("trn_tsid", req.get("trn_tsid"));
				row.put("trndate", req.get("trndate"));
				row.put("address", req.get("address"));
				row.put("areaid", planned != null ? planned.get("areaid") : user.get("areaid"));
				row.put("areaname", user.get("areaname"));
				row.put("organizer", req.get("realname"));
				row.put("organizer_phone", req.get("mobile"));
				row.put("trnhour", hours(photos.get(0), photos.get(photos.size() - 1)));
				row.put("lecturer", req.get("lecturer"));
				row.put("sgp_tag", planned != null ? planned.get("sgp_tag") : "N");
				row.put("trn_title", req.get("trn_title"));
				row.put("trncity", req.get("trncity"));
				row.put("docscore", req.get("docscore"));
				List<Object> fb = list(req.get("feedback"));
				row.put("kecheng", item(fb, 0));
				row.put("jiangshi", item(fb, 1));
				row.put("zuzhi", item(fb, 2));
				row.put("advice", item(fb, 3));
				row.put("products", products(req, req.get("prodstree")));
				StringBuilder images = new StringBuilder();
				for (String url : photos) {
					images.append(images.length() > 0 ? ";" : "").append(url.substring(url.indexOf("/files/") + 7));
				}
				row.put("images", images.toString());
				int people = 0;
				for (Object o : list(req.get("learner"))) {
					Map<?, ?> p = (Map<?, ?>) o;
					Map<String, String> l = new LinkedHashMap<String, String>();
					l.put("dataid", id);
					l.put("name", String.valueOf(p.get("name")));
					l.put("phone", String.valueOf(p.get("phone")));
					List<Object> f = p.get("feedback") instanceof List ? (List<Object>) p.get("feedback") : new ArrayList<Object>();
					for (int i = 0; i < 4; i++) {
						l.put("f" + (i + 1), item(f, i));
					}
					req.state.rows("train_learners").add(l);
					people++;
				}
				row.put("number", String.valueOf(people));
				row.put("sgp_person", String.valueOf(people));
				req.state.rows("train_data").add(row);
				if (planned != null) {
					req.state.rows("trainings").remove(planned);
				}
				return Reply.ok(m, Reply.el("reqid", id));
			}
		});
		// The user's submitted trainings.
		s.methods.put("app.train.data", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				if (req.state.find("users", "userid", req.get("userid")) == null) {
					return Reply.error(req.method(), "app.train.data_E01", "用户ID错误");
				}
				return Reply.ok(req.method(), Reply.list("data_list", "data",
						req.state.where("train_data", "userid", req.get("userid")), "id", "tid", "inputdate",
						"trn_opeid", "trn_typeid", "trn_tsid", "trndate", "address", "areaid", "areaname", "organizer",
						"organizer_phone", "number", "trnhour", "lecturer", "sgp_tag", "sgp_person", "trn_title"));
			}
		});
		// One submitted training of the user: its people with their feedback, photos and ratings.
		s.methods.put("app.train.data.detail", new Handler() {
			@Override
			public String handle(Request req) throws Exception {
				Map<String, String> d = null;
				for (Map<String, String> row : req.state.where("train_data", "id", req.get("id"))) {
					if (row.get("userid").equals(req.get("userid"))) {
						d = row;
					}
				}
				if (d == null) {
					return Reply.error(req.method(), "app.train.data.detail_E01", "培训记录不存在");
				}
				StringBuilder sb = new StringBuilder(Reply.fields(d, "id", "tid", "inputdate", "trn_opeid",
						"trn_typeid", "trn_tsid", "address", "trnhour"));
				sb.append("<learner_list>");
				for (Map<String, String> l : req.state.where("train_learners", "dataid", d.get("id"))) {
					String f = "";
					if ((l.get("f1") + l.get("f2") + l.get("f3") + l.get("f4")).length() > 0) {
						f = "体验机型:" + word(l.get("f1")) + " 产品系列:" + word(l.get("f2")) + " 体验意见:"
								+ word(l.get("f3")) + " 商机情况:" + word(l.get("f4"));
					}
					sb.append("<learner_data>").append(Reply.el("learner_name", l.get("name")))
							.append(Reply.el("learner_phone", l.get("phone"))).append(Reply.el("learner_feedback", f))
							.append("</learner_data>");
				}
				sb.append("</learner_list>");
				sb.append(Reply.el("areaname", d.get("areaname"))).append(Reply.el("realname", d.get("organizer")))
						.append(Reply.el("mobile", d.get("organizer_phone")))
						.append(Reply.fields(d, "trncity", "docscore"));
				sb.append("<images>");
				for (String name : d.get("images").split(";")) {
					if (name.length() > 0) {
						sb.append(Reply.el("image", ReplacementServer.imageUrl(req, name, 64, 48)));
					}
				}
				sb.append("</images><products_list>");
				for (String name : d.get("products").split(",")) {
					if (name.length() > 0) {
						sb.append(Reply.el("product", name));
					}
				}
				sb.append("</products_list>").append(Reply.el("trn_title", d.get("trn_title")));
				String feedback = "";
				if ((d.get("kecheng") + d.get("jiangshi") + d.get("zuzhi") + d.get("advice")).length() > 0) {
					feedback = "课程内容:" + rating(d.get("kecheng")) + " 授课讲师:" + rating(d.get("jiangshi"))
							+ " 培训组织:" + rating(d.get("zuzhi")) + " 意见建议:" + word(d.get("advice"));
				}
				sb.append(Reply.el("feedback", feedback));
				return Reply.ok(req.method(), sb.toString());
			}
		});
	}

	/** The asking user's planned training of the request's tid, or null. */
	static Map<String, String> training(Request req) {
		for (Map<String, String> t : req.state.where("trainings", "tid", req.get("tid"))) {
			if (t.get("userid").equals(req.get("userid"))) {
				return t;
			}
		}
		return null;
	}

	/** A copy of a training row with the names of its three types. */
	static Map<String, String> named(Request req, Map<String, String> t) {
		Map<String, String> row = new LinkedHashMap<String, String>(t);
		row.put("trn_opename", typeName(req, "trn_opeid", t.get("trn_opeid")));
		row.put("trn_typename", typeName(req, "trn_typeid", t.get("trn_typeid")));
		row.put("trn_tsname", typeName(req, "trn_tsid", t.get("trn_tsid")));
		return row;
	}

	static String typeName(Request req, String type, String id) {
		for (Map<String, String> r : req.state.where("train_types", "type", type)) {
			if (r.get("id").equals(id)) {
				return r.get("type_name");
			}
		}
		return null;
	}

	/** The product names of prodstree: a JSON array of ids, or ids/names separated by ';'. */
	static String products(Request req, String prodstree) {
		String text = prodstree.replace("<![CDATA[", "").replace("]]>", "").trim();
		List<Object> items = text.startsWith("[") ? list(text) : new ArrayList<Object>();
		if (!text.startsWith("[")) {
			for (String s : text.split(";")) {
				items.add(s.trim());
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Object o : items) {
			String s = String.valueOf(o);
			Map<String, String> p = req.state.find("train_products", "id", s);
			String name = p != null ? p.get("prodname") : s;
			if (name.length() > 0) {
				sb.append(sb.length() > 0 ? "," : "").append(name);
			}
		}
		return sb.toString();
	}

	/** Hours (one decimal) between two photos named by their yyyyMMddHHmmss capture stamp. */
	static String hours(String first, String last) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
			long a = f.parse(first.substring(first.lastIndexOf('/') + 1, first.lastIndexOf('/') + 15)).getTime();
			long b = f.parse(last.substring(last.lastIndexOf('/') + 1, last.lastIndexOf('/') + 15)).getTime();
			return String.valueOf(Math.round((b - a) / 360000.0) / 10.0);
		} catch (Exception e) {
			return "";
		}
	}

	/** A satisfaction value 0..4 as the app's labels. */
	static String rating(String v) {
		String[] labels = { "非常满意", "满意", "一般", "差", "非常差" };
		try {
			return labels[Integer.parseInt(v)];
		} catch (Exception e) {
			return word(v);
		}
	}

	/** A value inside "label:value label:value": the app splits on spaces and colons. */
	static String word(String v) {
		return v == null ? "" : v.replaceAll("[\\s:]+", "");
	}

	static String item(List<Object> l, int i) {
		return i < l.size() && l.get(i) != null ? String.valueOf(l.get(i)) : "";
	}

	/** A JSON array (of strings, arrays and objects) as a List; empty when the text is none. */
	static List<Object> list(String json) {
		Object o = new Json(json.trim()).value();
		return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
	}

	/** The little JSON the app sends: strings, arrays, objects (org.json's output). */
	static class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			if (i >= s.length()) {
				return null;
			}
			char c = s.charAt(i);
			if (c == '[') {
				i++;
				List<Object> l = new ArrayList<Object>();
				while (skip() && s.charAt(i) != ']') {
					l.add(value());
					if (skip() && s.charAt(i) == ',') {
						i++;
					}
				}
				i++;
				return l;
			}
			if (c == '{') {
				i++;
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				while (skip() && s.charAt(i) != '}') {
					String k = String.valueOf(value());
					skip();
					i++; // ':'
					m.put(k, value());
					if (skip() && s.charAt(i) == ',') {
						i++;
					}
				}
				i++;
				return m;
			}
			if (c == '"') {
				StringBuilder sb = new StringBuilder();
				for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
					char d = s.charAt(i);
					if (d == '\\') {
						d = s.charAt(++i);
						if (d == 'u') {
							d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
							i += 4;
						} else if (d == 'n') {
							d = '\n';
						} else if (d == 't') {
							d = '\t';
						}
					}
					sb.append(d);
				}
				i++;
				return sb.toString();
			}
			int start = i;
			while (i < s.length() && ",]}".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			return s.substring(start, i).trim();
		}

		/** Skips blanks; false at the end. */
		boolean skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
			return i < s.length();
		}
	}
}
