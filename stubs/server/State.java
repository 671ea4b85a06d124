/*
 * Stand-in server (not the app): the replacement server's state, in memory, seeded from data.xml.
 */
package server;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class State {
	/** Each child element of &lt;data&gt; is a table; each of its &lt;row&gt; elements is a row of attributes. */
	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
	/** Files served by GET /files/NAME. */
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private int seq = 1000;

	public static State load() throws Exception {
		State s = new State();
		InputStream in = State.class.getResourceAsStream("/server/data.xml");
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			NodeList tables = root.getChildNodes();
			for (int i = 0; i < tables.getLength(); i++) {
				if (tables.item(i).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element table = (Element) tables.item(i);
				List<Map<String, String>> rows = s.rows(table.getTagName());
				NodeList rowNodes = table.getElementsByTagName("row");
				for (int r = 0; r < rowNodes.getLength(); r++) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					NamedNodeMap attrs = rowNodes.item(r).getAttributes();
					for (int a = 0; a < attrs.getLength(); a++) {
						row.put(attrs.item(a).getNodeName(), attrs.item(a).getNodeValue());
					}
					rows.add(row);
				}
			}
		} finally {
			in.close();
		}
		return s;
	}

	/** The rows of a table, created empty when it is not there. */
	public List<Map<String, String>> rows(String table) {
		List<Map<String, String>> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<Map<String, String>>();
			tables.put(table, rows);
		}
		return rows;
	}

	/** The rows of a table whose key equals value. */
	public List<Map<String, String>> where(String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows(table)) {
			if (value != null && value.equals(row.get(key))) {
				out.add(row);
			}
		}
		return out;
	}

	/** The first row of a table whose key equals value, or null. */
	public Map<String, String> find(String table, String key, String value) {
		List<Map<String, String>> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The one config row (auth_code, app_key, app_version, …). */
	public String config(String key) {
		List<Map<String, String>> rows = rows("config");
		return rows.isEmpty() ? null : rows.get(0).get(key);
	}

	/** A new id, unique in this server's life. */
	public synchronized String nextId() {
		return String.valueOf(++seq);
	}

	public void putFile(String name, byte[] bytes) {
		files.put(name, bytes);
	}

	public byte[] file(String name) {
		return files.get(name);
	}
}
