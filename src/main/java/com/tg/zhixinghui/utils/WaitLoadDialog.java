package com.tg.zhixinghui.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.tg.zhixinghui.R;

/**
 * The one modal loading dialog of the app, shown while a request runs and dismissed in every
 * callback path.
 */
public class WaitLoadDialog {

	private static WaitLoadDialog instance;
	private ProgressDialog dialog;

	private WaitLoadDialog() {
	}

	public static synchronized WaitLoadDialog getInstance() {
		if (instance == null) {
			instance = new WaitLoadDialog();
		}
		return instance;
	}

	/**
	 * Shows a spinner with msg (the app's "loading" text when msg is null) over act; cancelable
	 * says whether back may close it. A dialog still showing is replaced.
	 */
	public void showDialog(Context act, String msg, boolean cancelable) {
		dismissDialog();
		dialog = new ProgressDialog(act);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(msg != null ? msg : act.getString(R.string.waittingloading));
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** Closes the dialog if one shows; does nothing otherwise. */
	public void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
