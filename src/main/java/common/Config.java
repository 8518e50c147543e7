/*
 * Holds the connection and tuning settings used by the SMS, MMS and WapPush clients, loaded from
 * the thirdparty resource bundle into one instance that is created eagerly. The constructor reads
 * each key in its own try block, so a key that is absent or unreadable is logged and leaves its
 * field at the hard-coded default, while the remaining keys still load. Every value is kept as a
 * String, and callers such as the client classes convert them, for example with Integer.parseInt.
 * The setters change the shared instance in place, so a change reaches only code that calls a
 * getter afterwards.
 */
package common;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * 配置文件读取类
 */
public class Config
{
	/**
	 * Declared before the instance field so it is already set when the constructor logs a missing
	 * key; static fields initialize in source order, and putting it after the instance would leave
	 * it null during that constructor.
	 */
	private static Logger logger = Logger.getLogger("Config.class");

	/**
	 * Built during class initialization, so every getInstance call returns this one object,
	 * holding the values as the bundle was read at that moment.
	 */
	private static Config  config = new Config();



	/**
	 * Returns the shared instance; MmsClient and WapPushClient copy their settings from it in
	 * their constructors.
	 */
	public static Config getInstance(){
		return config;
	}
	
	
	/**
	 * The loaded bundle, kept after the constructor finishes; it stays null if the bundle cannot
	 * be found.
	 */
	private ResourceBundle pro=null;

	/**
	 * Empty by default, so without a SERVER_IP key the clients that copy this value receive an
	 * empty host.
	 */
	private String SERVER_IP = "";

	private String ACTIVETEST_INTERVAL="30";

	private String USERNAME="";

	private String PASSWORD="";

	/**
	 * Defaults for the three channel ports: 7890 here, 7891 for MMS and 7892 for WapPush. The
	 * client classes fall back to the same numbers when a parsed port is zero or negative.
	 */
	private String SERVER_PORT="7890";

	/**
	 * Thread counts are strings. The clients parse them and replace zero or less with 1, and a
	 * non-numeric value makes Integer.parseInt throw NumberFormatException inside their start
	 * methods.
	 */
	private String THREADNUM="1";

	private String INTERSERVICEID="10";

	private String USERNAME_MMS="";

	private String PASSWORD_MMS="";

	private String MMS_SERVER_PORT="7891";

	private String MMS_THREADNUM="1";

	private String MMS_INTERSERVICEID="5";

	private String MAX_APPENDIX="20";

	private String MAX_SIZE="100";

	private String USERNAME_WAPPUSH="";

	private String PASSWORD_WAPPUSH="";

	private String WapPush_SERVER_PORT="7892";

	private String WapPush_THREADNUM="1";

	private String WapPush_INTERSERVICEID="10";

	private String longSms_Len="670";

	private String default_poolNum="500";

	private String fluxNum="5";

	private String default_submitSleep="0";

	private String resend_Count="3";

	private String default_reConn="1000";

	/**
	 * Stored as the raw text of the key, with no conversion or range check here, so the code that
	 * reads it decides what "0" and any other value mean.
	 */
	private String useSubmitResp="0";
	/**
	 * 超时时间
	 */
	private String overtime = "600000";
	/**
	 * 启动检测消息池的等待时间
	 */
	private String startCheckMsg = "100";
	
	/**
	 * 构造方法，在该方法中加载配置文件
	 */
	public Config()
	{
		// 加载配置文件，缺少的配置项保留默认值
		try
		{
			   // getBundle throws MissingResourceException when no thirdparty bundle can be found.
			   // Control then jumps to the outer catch and skips every key read, so all fields
			   // keep their defaults.
			   pro= ResourceBundle.getBundle("thirdparty");

			try
			{
				// getString throws MissingResourceException for an absent key. Giving each key its
				// own try block means one missing key does not stop the keys after it from
				// loading.
				SERVER_IP = pro.getString("SERVER_IP");
			}
			catch (Exception e)
			{
				// Logged at info level only; the field keeps its initializer value, which here is
				// an empty string.
				logger.info("The API's property was not found!!" + e);
			}





			
			//客户端主动发激活检测报文的间隔时间
			try
			{
				// For example, a bundle without ACTIVETEST_INTERVAL leaves this field at "30",
				// while SERVER_IP and USERNAME still load if they are present.
				ACTIVETEST_INTERVAL = pro.getString("ACTIVETEST_INTERVAL");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//登陆名
			try
			{
				USERNAME = pro.getString("USERNAME");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}




			
			//客户端登陆密码
			try
			{
				PASSWORD = pro.getString("PASSWORD");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}

			
			//SMG服务器端口
			try
			{
				SERVER_PORT = pro.getString("SERVER_PORT");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//开启线程数量
			try
			{
				// A value that is present but not a number, such as "two", is stored unchanged;
				// the error only appears later, when a client parses it.
				THREADNUM = pro.getString("THREADNUM");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			
			//10个字节的短信业务标识
			try
			{
				INTERSERVICEID = pro.getString("INTERSERVICEID");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}

			
			
			//用户名称mms
			try
			{
				USERNAME_MMS = pro.getString("USERNAME_MMS");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//用户密码mms
			try
			{
				PASSWORD_MMS = pro.getString("PASSWORD_MMS");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}

			
			
			//smg中继的服务器端口mms
			try
			{
				MMS_SERVER_PORT = pro.getString("MMS_SERVER_PORT");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//开启线程的数量mms
			try
			{
				MMS_THREADNUM = pro.getString("MMS_THREADNUM");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//10个字节的短信业务标识mms
			try
			{
				MMS_INTERSERVICEID = pro.getString("MMS_INTERSERVICEID");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//允许发送的最大附件数
			try
			{
				MAX_APPENDIX = pro.getString("MAX_APPENDIX");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//发一个彩信最大值
			try
			{
				MAX_SIZE = pro.getString("MAX_SIZE");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}

			
			
			//用户名WapPush
			try
			{
				USERNAME_WAPPUSH = pro.getString("USERNAME_WAPPUSH");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//密码WapPush
			try
			{
				PASSWORD_WAPPUSH = pro.getString("PASSWORD_WAPPUSH");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			
			//servier端语音或WAPPUSH服务端口号
			try
			{
				WapPush_SERVER_PORT = pro.getString("WapPush_SERVER_PORT");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//启动线程的数量
			try
			{
				WapPush_THREADNUM = pro.getString("WapPush_THREADNUM");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//10个字节的短信业务标识WapPush
			try
			{
				WapPush_INTERSERVICEID = pro.getString("WapPush_INTERSERVICEID");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}

			
			

			//长短信长度
			try
			{
				longSms_Len = pro.getString("longSms_Len");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}

			// The same pattern holds for every remaining key. The order of these blocks does not
			// matter, because no read depends on another.
			try
			{
				default_poolNum = pro.getString("default_poolNum");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//流速
			try
			{
				fluxNum = pro.getString("fluxNum");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//发一个消息暂停
			try
			{
				default_submitSleep = pro.getString("default_submitSleep");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//重发次数
			try
			{
				resend_Count = pro.getString("resend_Count");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}



			
			try
			{
				default_reConn = pro.getString("default_reConn");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}




			//是否使用提交响应
			try
			{
				useSubmitResp = pro.getString("useSubmitResp");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			//过期时间
			try
			{
				overtime = pro.getString("overtime");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
			
			/**
			 * 启动检测消息的等待时间的配置
			 */
			try
			{
				startCheckMsg = pro.getString("startCheckMsg");
			}
			catch (Exception e)
			{
				logger.info("The API's property was not found!!" + e);
			}
		}
		catch (Exception e)
		{
			// Reached only when loading the bundle itself fails, since every per-key exception is
			// caught inside. The instance is still created, with all defaults.
			logger.info("The API's property was not found!!" + e);
		}
	}

	/**
	 * The getters and setters read and write the shared instance's fields without validation. A
	 * setter called after a client has been constructed does not change the copy that client
	 * already holds.
	 */
	public String getACTIVETEST_INTERVAL() {
		return ACTIVETEST_INTERVAL;
	}

	/**
	 * Accepts any string, including null; a bad value only shows up when a caller later parses it.
	 */
	public void setACTIVETEST_INTERVAL(String activetest_interval) {
		ACTIVETEST_INTERVAL = activetest_interval;
	}

	public String getDefault_poolNum() {
		return default_poolNum;
	}

	public void setDefault_poolNum(String default_poolNum) {
		this.default_poolNum = default_poolNum;
	}

	public String getDefault_reConn() {
		return default_reConn;
	}

	public void setDefault_reConn(String default_reConn) {
		this.default_reConn = default_reConn;
	}

	public String getDefault_submitSleep() {
		return default_submitSleep;
	}

	public void setDefault_submitSleep(String default_submitSleep) {
		this.default_submitSleep = default_submitSleep;
	}

	public String getFluxNum() {
		return fluxNum;
	}

	public void setFluxNum(String fluxNum) {
		this.fluxNum = fluxNum;
	}

	public String getINTERSERVICEID() {
		return INTERSERVICEID;
	}

	public void setINTERSERVICEID(String interserviceid) {
		INTERSERVICEID = interserviceid;
	}

	public String getLongSms_Len() {
		return longSms_Len;
	}

	public void setLongSms_Len(String longSms_Len) {
		this.longSms_Len = longSms_Len;
	}

	public String getMAX_APPENDIX() {
		return MAX_APPENDIX;
	}

	public void setMAX_APPENDIX(String max_appendix) {
		MAX_APPENDIX = max_appendix;
	}

	public String getMAX_SIZE() {
		return MAX_SIZE;
	}

	public void setMAX_SIZE(String max_size) {
		MAX_SIZE = max_size;
	}

	public String getMMS_INTERSERVICEID() {
		return MMS_INTERSERVICEID;
	}

	public void setMMS_INTERSERVICEID(String mms_interserviceid) {
		MMS_INTERSERVICEID = mms_interserviceid;
	}

	public String getMMS_SERVER_PORT() {
		return MMS_SERVER_PORT;
	}

	public void setMMS_SERVER_PORT(String mms_server_port) {
		MMS_SERVER_PORT = mms_server_port;
	}

	public String getMMS_THREADNUM() {
		return MMS_THREADNUM;
	}

	public void setMMS_THREADNUM(String mms_threadnum) {
		MMS_THREADNUM = mms_threadnum;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overTime) {
		this.overtime = overTime;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String password) {
		PASSWORD = password;
	}

	public String getPASSWORD_MMS() {
		return PASSWORD_MMS;
	}

	public void setPASSWORD_MMS(String password_mms) {
		PASSWORD_MMS = password_mms;
	}

	public String getPASSWORD_WAPPUSH() {
		return PASSWORD_WAPPUSH;
	}

	public void setPASSWORD_WAPPUSH(String password_wappush) {
		PASSWORD_WAPPUSH = password_wappush;
	}

	public String getResend_Count() {
		return resend_Count;
	}

	public void setResend_Count(String resend_Count) {
		this.resend_Count = resend_Count;
	}

	public String getSERVER_IP() {
		return SERVER_IP;
	}

	public void setSERVER_IP(String server_ip) {
		SERVER_IP = server_ip;
	}

	public String getSERVER_PORT() {
		return SERVER_PORT;
	}

	public void setSERVER_PORT(String server_port) {
		SERVER_PORT = server_port;
	}

	public String getStartCheckMsg() {
		return startCheckMsg;
	}

	public void setStartCheckMsg(String startCheckMsg) {
		this.startCheckMsg = startCheckMsg;
	}

	public String getTHREADNUM() {
		return THREADNUM;
	}

	public void setTHREADNUM(String threadnum) {
		THREADNUM = threadnum;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String username) {
		USERNAME = username;
	}

	public String getUSERNAME_MMS() {
		return USERNAME_MMS;
	}

	public void setUSERNAME_MMS(String username_mms) {
		USERNAME_MMS = username_mms;
	}

	public String getUSERNAME_WAPPUSH() {
		return USERNAME_WAPPUSH;
	}

	public void setUSERNAME_WAPPUSH(String username_wappush) {
		USERNAME_WAPPUSH = username_wappush;
	}

	public String getUseSubmitResp() {
		return useSubmitResp;
	}

	public void setUseSubmitResp(String useSubmitResp) {
		this.useSubmitResp = useSubmitResp;
	}

	public String getWapPush_INTERSERVICEID() {
		return WapPush_INTERSERVICEID;
	}

	public void setWapPush_INTERSERVICEID(String wapPush_INTERSERVICEID) {
		WapPush_INTERSERVICEID = wapPush_INTERSERVICEID;
	}

	public String getWapPush_SERVER_PORT() {
		return WapPush_SERVER_PORT;
	}

	public void setWapPush_SERVER_PORT(String wapPush_SERVER_PORT) {
		WapPush_SERVER_PORT = wapPush_SERVER_PORT;
	}

	public String getWapPush_THREADNUM() {
		return WapPush_THREADNUM;
	}

	public void setWapPush_THREADNUM(String wapPush_THREADNUM) {
		WapPush_THREADNUM = wapPush_THREADNUM;
	}
}
