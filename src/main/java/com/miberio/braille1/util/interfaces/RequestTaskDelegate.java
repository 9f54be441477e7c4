/*
 * Callbacks RequestTask uses to report success, timeout or error codes.
 */
package com.miberio.braille1.util.interfaces;

public interface RequestTaskDelegate {
		public void backgroundActivityComp(String result);
	public abstract void timeOut();
	public abstract void codeError(int code, String data);
}
