/*
 * Stand-in server (not the app): a small working replacement for the app's remote server, which
 * can't be had here. Plain JDK (com.sun.net.httpserver), listening on 127.0.0.1 only.
 *   POST /zxhapi/zhiApi.php          signed XML methods (form-urlencoded or multipart uploads)
 *   POST /zhixinghui/NAME.action     the JSON endpoints
 *   GET  /files/NAME                 files it holds (uploaded photos, notice pages, the update file)
 * Each *Methods class beside it registers the methods of one area of the app.
 * Start on its own: mvn -q exec:java -Dexec.args=PORT
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ReplacementServer {
	public static final String XML_PATH = "/zxhapi/zhiApi.php";
	public static final String JSON_PATH = "/zhixinghui/";

	/** Signed XML methods, by method name. */
	public final Map<String, Handler> methods = new LinkedHashMap<String, Handler>();
	/** JSON endpoints, by the name before ".action". */
	public final Map<String, Handler> actions = new LinkedHashMap<String, Handler>();
	private State state;
	private HttpServer http;

	public ReplacementServer() throws Exception {
		state = State.load();
		HomeMethods.register(this);
		NoticeMethods.register(this);
		PatrolMethods.register(this);
		TrainMethods.register(this);
		VisitMethods.register(this);
		RosMethods.register(this);
	}

	public static void main(String[] args) throws Exception {
		ReplacementServer s = new ReplacementServer();
		int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Replacement server on http://127.0.0.1:" + port + XML_PATH + " and " + JSON_PATH);
	}

	/** Listens on 127.0.0.1 at port (0 = any free port) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Seeds the state from data.xml again. */
	public synchronized void reset() throws Exception {
		state = State.load();
	}

	public State state() {
		return state;
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "text/xml; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
				byte[] f;
				synchronized (this) {
					f = state.file(path.substring("/files/".length()));
				}
				if (f == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
				out = f;
			} else {
				Request req = parse(ex);
				String answer;
				synchronized (this) {
					req.state = state;
					if (path.startsWith(JSON_PATH) && path.endsWith(".action")) {
						type = "application/json; charset=utf-8";
						Handler h = actions.get(path.substring(JSON_PATH.length(), path.length() - ".action".length()));
						answer = h == null ? "{\"RespResult\":\"9\",\"DATALIST\":[]}" : h.handle(req);
					} else {
						answer = method(req);
					}
				}
				out = answer.getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = Reply.error("", "sys_E99", "服务器错误：" + e).getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Checks auth_code and sign, then hands the request to its method. */
	private String method(Request req) throws Exception {
		String method = req.method();
		if (method == null) {
			return Reply.error("", "sys_E01", "缺少method");
		}
		if (!state.config("auth_code").equals(req.form.get("auth_code"))) {
			return Reply.error(method, "sys_E02", "认证码错误");
		}
		String expect = sign(state.config("app_key"), method, req.form.get("timestamp"), req.form.get("req_data"));
		if (!expect.equalsIgnoreCase(String.valueOf(req.form.get("sign")))) {
			return Reply.error(method, "sys_E03", "签名错误");
		}
		Handler h = methods.get(method);
		if (h == null) {
			return Reply.error(method, method + "_E99", "不支持的方法");
		}
		return h.handle(req);
	}

	/** The sign the app's CommonUtils.getSign makes: hex MD5 of app_key+method+timestamp+req_data. */
	public static String sign(String appKey, String method, String timestamp, String reqData) throws Exception {
		return md5(appKey + method + timestamp + reqData);
	}

	public static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static Request parse(HttpExchange ex) throws Exception {
		Request req = new Request();
		req.baseUrl = "http://" + ex.getRequestHeaders().getFirst("Host");
		byte[] body = readAll(ex.getRequestBody());
		String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			formFields(query, req.form);
		}
		int b = ctype.indexOf("boundary=");
		if (ctype.startsWith("multipart/") && b >= 0) {
			multipart(body, ("--" + ctype.substring(b + "boundary=".length()).trim()).getBytes("UTF-8"), req);
		} else {
			formFields(new String(body, "UTF-8"), req.form);
		}
		String data = req.form.get("req_data");
		if (data != null && data.length() > 0) {
			req.xml = new String(Base64.getMimeDecoder().decode(data), "UTF-8");
			bodyFields(req.xml, req.data);
		}
		return req;
	}

	private static void formFields(String s, Map<String, String> form) throws Exception {
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Parts: --boundary CRLF headers CRLF CRLF content CRLF. The part with a filename is the file. */
	private static void multipart(byte[] body, byte[] boundary, Request req) throws Exception {
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int start = pos + boundary.length;
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), start);
			int next = indexOf(body, boundary, headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, "UTF-8");
			int cStart = headEnd + 4;
			int cEnd = next - 2 >= cStart ? next - 2 : cStart;
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (file.find()) {
				req.fileName = file.group(1);
				req.file = java.util.Arrays.copyOfRange(body, cStart, cEnd);
			} else if (name.find()) {
				req.form.put(name.group(1), new String(body, cStart, cEnd - cStart, "UTF-8").trim());
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** The children of &lt;body&gt;; many of the app's templates are not escaped, so a regex reads those. */
	private static void bodyFields(String xml, Map<String, String> data) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					data.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
				}
			}
		} catch (Exception e) {
			Matcher m = Pattern.compile("<(\\w+)\\s*>(.*?)</\\1\\s*>", Pattern.DOTALL).matcher(xml);
			while (m.find()) {
				if (!"body".equals(m.group(1))) {
					data.put(m.group(1), m.group(2).replace("<![CDATA[", "").replace("]]>", ""));
				}
			}
		}
	}

	/** Unpacks an uploaded zip into files dir/NAME and returns their URLs, in the zip's order. */
	public static List<String> saveZip(Request req, String dir) throws IOException {
		List<String> urls = new ArrayList<String>();
		if (req.file == null) {
			return urls;
		}
		ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(req.file));
		ZipEntry e;
		while ((e = zin.getNextEntry()) != null) {
			if (!e.isDirectory()) {
				String name = dir + "/" + e.getName().replaceAll(".*/", "");
				req.state.putFile(name, readAll(zin));
				urls.add(req.baseUrl + "/files/" + name);
			}
		}
		zin.close();
		return urls;
	}

	/** The URL of a stored image; a seeded one, never uploaded, is drawn once as a plain grey w x h JPEG. */
	public static String imageUrl(Request req, String name, int w, int h) throws IOException {
		if (req.state.file(name) == null) {
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < w; x++) {
				for (int y = 0; y < h; y++) {
					img.setRGB(x, y, 0x9E9E9E);
				}
			}
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", bo);
			req.state.putFile(name, bo.toByteArray());
		}
		return req.baseUrl + "/files/" + name;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}
}
