/*
 * Holds either a result or an error message; a String argument selects the String constructor,
 * which calls setErrMsg and so also sets hasError.
 */
package com.quaverio.base.android.net;

public class TqNetResponse {
	public Object result;
	public boolean hasError = false;
	public String errMsg = "";

	public TqNetResponse(Object _result) {
		result = _result;
	}

	public TqNetResponse(String _errMsg) {
		setErrMsg(_errMsg);
	}

	public boolean hasError() {
		return hasError;
	}

	public void setErrMsg(String _errMsg) {
		hasError = true;
		errMsg = _errMsg;
	}
}
