package com.miberio.braille1.util.interfaces;

public interface RequestTaskWithStreamDelegate {
	/**
	 * When server response come then it execute
	 * @param webServerResponse
	 */
	public void backgroundActivityResponse(String webServerResponse);
	/**
	 * when webpage response time is high then it execute.
	 */
	public abstract void timeOut();
	/**
	 * When server response with error
	 * @param errorCode
	 */
	public void codeError(int errorCode);

}
