/*
 * Bundles one call's method name, parameter map, cancel flag and Android context in public fields;
 * getEntity hands back the stored map itself, not a copy made here.
 */
package com.quaverio.base.android.net;

import android.content.Context;

import java.util.Map;

public class TqNetRequest {

	public boolean canCanceled = false;
	public Map<String, Object> entityParmas;
	public String methodName;
	public Context mContext;

	public TqNetRequest(String methodName, boolean canCanceled,
			Map<String, Object> parmas,Context context) {
		this.entityParmas = parmas;
		this.canCanceled = canCanceled;
		this.methodName = methodName;
		this.mContext = context;
	}

	public Map<String, Object> getEntity() {
		return entityParmas;
	}

}
