/*
 * Stand-in server (not the app): one parsed request to the replacement server.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
	/** The form fields (method, auth_code, timestamp, sign, format, req_data, …). */
	public final Map<String, String> form = new LinkedHashMap<String, String>();
	/** The children of req_data's body, name to text. */
	public final Map<String, String> data = new LinkedHashMap<String, String>();
	/** The decoded req_data XML. */
	public String xml = "";
	/** The uploaded file of a multipart request, or null. */
	public byte[] file;
	public String fileName;
	/** http://host:port of this server as the client reached it. */
	public String baseUrl;
	public State state;

	public String method() {
		return form.get("method");
	}

	/** A body field, "" when absent. */
	public String get(String name) {
		String v = data.get(name);
		return v == null ? "" : v.trim();
	}
}
