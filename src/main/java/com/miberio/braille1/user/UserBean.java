package com.miberio.braille1.user;

/**
 * The signed-in user as the login answer gives it: user id, session id and user name.
 */
public class UserBean {

	private String userid = "";
	private String sessionid = "";
	private String user = "";

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
