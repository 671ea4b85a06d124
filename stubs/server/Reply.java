/*
 * Stand-in server (not the app): builds the answers in the shapes the app's parsers read.
 */
package server;

import java.util.List;
import java.util.Map;

public class Reply {

	/** A success answer: head with ret_code 0, and the given body children. */
	public static String ok(String method, String body) {
		return answer(method, "0", "成功", body);
	}

	/** An error answer with the method's own code, e.g. pub.user.auth_E01. */
	public static String error(String method, String code, String msg) {
		return answer(method, code, msg, "");
	}

	public static String answer(String method, String code, String msg, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><head><method>" + esc(method)
				+ "</method><ret_code>" + esc(code) + "</ret_code><ret_msg>" + esc(msg)
				+ "</ret_msg></head><body>" + body + "</body></response>";
	}

	/** The given keys of a row as flat elements. */
	public static String fields(Map<String, String> row, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			sb.append(el(k, row.get(k)));
		}
		return sb.toString();
	}

	/** &lt;list&gt;&lt;item&gt;fields&lt;/item&gt;…&lt;/list&gt; over rows. */
	public static String list(String list, String item, List<Map<String, String>> rows, String... keys) {
		StringBuilder sb = new StringBuilder("<" + list + ">");
		for (Map<String, String> row : rows) {
			sb.append("<" + item + ">").append(fields(row, keys)).append("</" + item + ">");
		}
		return sb.append("</" + list + ">").toString();
	}

	public static String el(String name, String value) {
		return "<" + name + ">" + esc(value == null ? "" : value) + "</" + name + ">";
	}

	public static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A JSON string literal. */
	public static String json(String s) {
		if (s == null) {
			return "\"\"";
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	/** {"RespResult":code,"DATALIST":[{keys…},…]} over rows. */
	public static String jsonList(String code, List<Map<String, String>> rows, String... keys) {
		StringBuilder sb = new StringBuilder("{\"RespResult\":" + json(code) + ",\"DATALIST\":[");
		for (int i = 0; i < rows.size(); i++) {
			sb.append(i > 0 ? ",{" : "{");
			for (int k = 0; k < keys.length; k++) {
				sb.append(k > 0 ? "," : "").append(json(keys[k])).append(':').append(json(rows.get(i).get(keys[k])));
			}
			sb.append('}');
		}
		return sb.append("]}").toString();
	}
}
