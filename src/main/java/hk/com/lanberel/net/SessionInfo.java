/*
 * Public mutable holder for a session id, user id and token, all starting null.
 */
package hk.com.lanberel.net;

final public class SessionInfo {
	
	public String sessionId = null;
	public String userId = null;
	public String token = null;

}
