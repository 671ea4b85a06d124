/*
 * Checked exception for network failures, built either from a wrapped exception or from a plain
 * message.
 */
package com.quaverio.base.android.net;

public class TqNetException extends Exception {

	private static final long serialVersionUID = 7624550481318933839L;
	
	public TqNetException(Exception e){
		super(e);
	}
	public TqNetException(String message){
		super(message);
	}

}
