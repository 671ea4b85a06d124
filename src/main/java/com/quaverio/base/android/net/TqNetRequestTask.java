/*
 * Sends one HTTP POST on an AsyncTask worker thread and reports the outcome to a TqNetCallback on
 * the UI thread. doInBackground takes the target from getRequest().methodName and passes it to
 * callEx. callEx builds either a multipart file upload or a URL-encoded form from the request's
 * entity map. It then reads the whole reply as UTF-8 text, hands it to parseResponse and wraps the
 * result, or an error message, in a TqNetResponse. onPostExecute then routes that response to
 * onFinished or onException.
 */
package com.quaverio.base.android.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

public class TqNetRequestTask extends AsyncTask<TqNetRequest, Void, TqNetResponse> {

	/**
	 * May be null; both onCancelled and onPostExecute check it before use.
	 */
	private TqNetCallback callBack;
	/**
	 * Each base address can be replaced at startup through the named system property; the literal
	 * is only the fallback.
	 */
	public static String BASE_URL = System.getProperty("zxh.base_url", "http://api.example/zxhapi/zhiApi.php");
	public static String BASE_URL_ZXH = System.getProperty("zxh.base_url_zxh", "http://203.0.113.10:8081/zhixinghui/");
	/**
	 * Fixed message returned for every failure except TqNetException, whose own message is passed
	 * through instead.
	 */
	String errorInfo = "网络好像不畅通，请再试一下";

	public TqNetRequest getRequest() {
		return null;
	}

	public TqNetRequestTask(TqNetCallback cb) {
		this.callBack = cb;
	}

	/**
	 * Whatever this returns becomes the payload of the successful TqNetResponse; an exception
	 * thrown here is caught in callEx and turned into an error response.
	 */
	protected Object parseResponse(String response, Context mContext) throws Exception {
		return null;
	};

	@Override
	protected TqNetResponse doInBackground(TqNetRequest... params) {
		// The target comes from getRequest(), not from the params passed to execute().
		String methodType = getRequest().methodName;
		return callEx(methodType);
	}

	public TqNetResponse callEx(String methodName) {
		DataOutputStream out = null;
		OutputStream outstr = null;
		InputStream instr = null;
		Object object = null;
		String returnstr = null;
		TqNetResponse objResp;
		FileInputStream fStream = null;
		String path = "";
		try {
			HttpURLConnection urlc = null;
			// A target ending in this marker selects the multipart upload; removing the marker
			// leaves the real URL.
			if (methodName.endsWith("upzipzcl")) {
				String input_url = methodName.replace("upzipzcl", "");
				StringBuilder reaSb1 = new StringBuilder();
				String BOUNDARY = "*****"; // 数据分隔线
				String end = "\r\n";
				String twoHyphens = "--";
				if (getRequest().getEntity() != null) {
					Map<String, Object> map = getRequest().getEntity();
					int index = 0;
					for (Map.Entry<String, Object> entry : map.entrySet()) {
						index = index + 1;
						String key = entry.getKey();
						Object value = entry.getValue();
						Log.d("zxhzcl", "key==" + key + "  value==" + value);
						// The "path" entry is not sent as a form field; its value names the local
						// file to upload and is also sent as the filename.
						if ("path".equals(key)) {
							path = value.toString();
							continue;
						}
						reaSb1.append(twoHyphens + BOUNDARY + end);
						reaSb1.append("Content-Disposition: form-data; name=\"" + key + "\"" + end);
						// The blank line separates the part headers from the value, as
						// multipart/form-data requires.
						reaSb1.append(end);// 参数头设置完以后需要两个换行，然后才是参数内容
						reaSb1.append(value.toString().trim() + end);
					}
				}
				String reqtemp = reaSb1.toString();
				System.err.println(reqtemp);
				URL url = new URL(input_url);
				urlc = (HttpURLConnection) url.openConnection();
				urlc.setDoInput(true);
				urlc.setDoOutput(true);
				urlc.setUseCaches(false);
				urlc.setRequestMethod("POST");
				urlc.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
				urlc.setRequestProperty("Charset", "UTF-8");
				urlc.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
				// Uploads get 2 * 60 * 1000 = 120000 ms for both connect and read, far more than
				// the plain form's 30 s and 10 s.
				urlc.setConnectTimeout(2 * 60 * 1000);
				urlc.setReadTimeout(2 * 60 * 1000);
				urlc.connect();
				outstr = urlc.getOutputStream();
				// The file part's header is appended to the same builder, so the text fields and
				// this header go out in a single write before the file bytes.
				reaSb1.append(twoHyphens + BOUNDARY + end);
				reaSb1.append("Content-Disposition: form-data; name=\"photo\"; filename=\"" + path + "\"" + end);
				reaSb1.append("Content-Type: text/plain" + end);
				reaSb1.append(end);
				String temp = reaSb1.toString();
				byte[] before = temp.getBytes("UTF-8");
				out = new DataOutputStream(outstr);
				fStream = new FileInputStream(path);
				out.write(before);
				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				// Streams the file in 1024-byte chunks, so large files are never held in memory
				// whole.
				while ((length = fStream.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
				out.writeBytes(end);
				// The closing delimiter is the boundary with "--" on both sides, which ends the
				// multipart body.
				out.writeBytes(twoHyphens + BOUNDARY + twoHyphens + end);
				if (fStream != null) {
					try {
						fStream.close();
						fStream = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				URL url = new URL(methodName);
				urlc = (HttpURLConnection) url.openConnection();
				urlc.setDoInput(true);
				urlc.setDoOutput(true);
				urlc.setUseCaches(false);
				urlc.setDefaultUseCaches(false);
				// Redirects are not followed, so a 3xx reply is read as the response itself.
				urlc.setInstanceFollowRedirects(false);
				urlc.setRequestMethod("POST");
				urlc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				urlc.setRequestProperty("contentType", "utf-8");
				urlc.setConnectTimeout(30000);
				urlc.setReadTimeout(10000);
				urlc.connect();
				outstr = urlc.getOutputStream();
				out = new DataOutputStream(outstr);
				if (getRequest().getEntity() != null) {
					Map<String, Object> map = getRequest().getEntity();
					StringBuffer reaSb = new StringBuffer();
					int index = 0;
					int length = map.size();
					for (Map.Entry<String, Object> entry : map.entrySet()) {
						index = index + 1;
						String key = entry.getKey();
						Object value = entry.getValue();
						// Only values are URL-encoded; keys go out as they are.
						String valuetemp = URLEncoder.encode(value + "", "utf-8");
						reaSb.append(key + "=" + valuetemp);
						// "&" goes between pairs but not after the last, e.g. {a:"x y", b:1} gives
						// "a=x+y&b=1".
						if (index != length) {
							reaSb.append("&");
						}
					}
					String req = reaSb.toString();
					byte[] bypes = req.getBytes("utf-8");
					out.write(bypes);
				}
			}
			out.flush();
			Log.d("zxhzcl", "111111111111");
			// Getting the input stream sends the request and waits for the reply, so read timeouts
			// and server errors surface here as IOException.
			instr = urlc.getInputStream();
			Log.d("zxhzcl", "2222222222222");
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int len = 0;
			while ((len = instr.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
			returnstr = new String(outStream.toByteArray(), "utf-8");
			outStream.close();
			// Each stream is set to null once closed, so the finally block does not close it a
			// second time.
			out.close();
			out = null;

			outstr.close();
			outstr = null;

			instr.close();
			instr = null;

			object = parseResponse(returnstr, getRequest().mContext);
			objResp = new TqNetResponse(object);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			objResp = new TqNetResponse(errorInfo);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			objResp = new TqNetResponse(errorInfo);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			objResp = new TqNetResponse(errorInfo);
		} catch (IOException e) {
			e.printStackTrace();
			objResp = new TqNetResponse(errorInfo);
		} catch (TqNetException e) {
			// A TqNetException keeps its own message rather than the generic errorInfo text.
			objResp = new TqNetResponse(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			objResp = new TqNetResponse(errorInfo);
		} finally {
			if (fStream != null) {
				try {
					fStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outstr != null) {
				try {
					outstr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (instr != null) {
				try {
					instr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return objResp;
	}

	@Override
	protected void onCancelled() {
		// Only requests marked canCanceled notify the callback; otherwise cancellation stays
		// silent.
		if (getRequest().canCanceled) {
			super.onCancelled();
			if (callBack != null) {
				callBack.onCanceled();
			}
		}
	}

	@Override
	protected void onPostExecute(TqNetResponse result) {
		if (callBack != null) {
			// The error branch wraps errMsg in a new TqNetException, so the callback always
			// receives an exception, never a raw message.
			if (result.hasError) {
				callBack.onException(new TqNetException(result.errMsg));
			} else {
				callBack.onFinished(result);
			}
		}
	}

	/**
	 * onFinished and onException come from onPostExecute, at most one per finished run; onCanceled
	 * comes only from onCancelled.
	 */
	public static interface TqNetCallback {

		public void onFinished(TqNetResponse result);

		public void onException(TqNetException e);

		public void onCanceled();

	}
}
