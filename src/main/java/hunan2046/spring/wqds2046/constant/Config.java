/*
 * Gathers string constants, mostly key names, in one place so that code storing and reading values
 * uses the same spellings.
 */
package hunan2046.spring.wqds2046.constant;

/**
 * 配置文件
 */

public class Config {

	/**
	 * These five are static but not final, so any code can reassign them, and every later reader
	 * sees the new value.
	 */
	public static String USERNAME = "username";
	public static String PASSWORD = "password";
	public static String USERINFO = "userInfoObj";
	public static String NEED_GUID = "needGuid";
	public static String IS_PWD_LOGIN = "isPwdLogin";
	
	public static final String CONFIG = "config";
	public static final String REMEMBER = "remember";
	public static final String IS_LOGIN = "islogin";
	public static final String SESSION_ID = "sessionid";
	public static final String ID = "id";
	public static final String NAME = "name";

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

}
