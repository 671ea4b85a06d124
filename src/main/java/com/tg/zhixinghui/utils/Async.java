package com.tg.zhixinghui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK: execute(url, dir, fileName) saves url to dir/fileName, showing the
 * progress (percent) on the bar given to setPb, then closes dialog and offers to install the file
 * through ctx. The caller sets ctx and dialog before execute.
 */
public class Async extends AsyncTask<String, Integer, File> {

	public static Context ctx;
	public static Dialog dialog;

	private ProgressBar pb;

	public void setPb(ProgressBar pb) {
		this.pb = pb;
	}

	@Override
	protected File doInBackground(String... params) {
		String url = params[0];
		File file = new File(params[1], params[2]);
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int done = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				if (isCancelled()) {
					out.close();
					out = null;
					file.delete();
					return null;
				}
				out.write(buffer, 0, len);
				done += len;
				if (total > 0) {
					publishProgress((int) (done * 100L / total));
				}
			}
			out.close();
			out = null;
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (pb != null) {
			pb.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// A failed download (null) only closes the dialog.
		if (file == null) {
			return;
		}
		// Hands the APK to the package installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * Stops the download (the cancel button of the download dialog calls this directly); the
	 * partly written file is deleted and nothing is installed.
	 */
	@Override
	public void onCancelled() {
		cancel(true);
	}
}
