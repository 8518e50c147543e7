/*
 * Starts and controls the SMIL MMS threads, with settings read straight from the thirdparty bundle
 * into static fields when the class initializes. start follows the same steps as MmsClient: it
 * sets the flag to 0, parses the count and port with fallbacks of 1 and 7891, starts one check
 * thread, then starts a send thread and a receive thread for each index.
 */
package common;

import common.mms.CheckMsgThread;
import common.mms.MmsPowerFlag;
import common.mmssmil.MmsSmilRecvMsgThread;
import common.mmssmil.MmsSmilSendMsgThread;

import java.util.ResourceBundle;

/**
 * 彩信客户端，它负责开启彩信的发送消息和接收消息的线程
 */
public class MmsSmilClient
{
	/**
	 * Static initializers run in order. getString throws MissingResourceException for any absent
	 * key, which surfaces as ExceptionInInitializerError the first time the class is used, so all
	 * five keys must exist.
	 */
	private static ResourceBundle pro= ResourceBundle.getBundle("thirdparty");
	private static String THREADNUM = pro.getString("MMS_THREADNUM");
	private static String SERVER_IP = pro.getString("SERVER_IP");
	private static String SERVER_PORT = pro.getString("MMS_SERVER_PORT");
	private static String USERNAME = pro.getString("USERNAME_MMS");
	private static String PASSWD = pro.getString("PASSWORD_MMS");
	
	/**
	 * The same MmsPowerFlag instance that MmsClient uses, and the check thread also comes from
	 * common.mms. A stop or pause from either client therefore sets one shared flag.
	 */
	private static MmsPowerFlag mmsPowerFlag = MmsPowerFlag.getInstance();

	/**
	 * 开始
	 */
	public void start()
	{
		mmsPowerFlag.setFlag(0);

		int iTHREADNUM = Integer.parseInt( THREADNUM );

		if (iTHREADNUM <= 0)
		{
			iTHREADNUM = 1;
		}

		int iSERVER_PORT = Integer.parseInt( SERVER_PORT );
		if (iSERVER_PORT <= 0)
		{
			iSERVER_PORT = 7891;
		}
		// 开启一个消息检测线程
		CheckMsgThread checkMsgThread = new CheckMsgThread();
		checkMsgThread.start();
		for ( int i = 0; i < iTHREADNUM; i++ )
		{
			MmsSmilSendMsgThread mmsSendMsgThread = new MmsSmilSendMsgThread( i, SERVER_IP,iSERVER_PORT,USERNAME,PASSWD );
			mmsSendMsgThread.start();
			MmsSmilRecvMsgThread mmsRecvMsgThread = new MmsSmilRecvMsgThread( i );
			// Calling start again starts another check thread and another full set of pairs,
			// because no state here records a previous start.
			mmsRecvMsgThread.start();
		}
	}

	/**
	 * 停止
	 */
	public void stop()
	{
		// 设置发送消息线程和接收消息线程的停止标志
		mmsPowerFlag.setFlag(1);
	}

	public void pause()
	{
		mmsPowerFlag.setFlag(2);
	}

	// Getter and Setter
	public static String getTHREADNUM()
	{
		return THREADNUM;
	}

	/**
	 * These setters are static, so they change the values for every instance; the change takes
	 * effect at the next start.
	 */
	public static void setTHREADNUM(String threadnum)
	{
		THREADNUM = threadnum;
	}

	/**
	 * 获取SERVER_IP
	 */
	public static String getSERVER_IP()
	{
		return MmsSmilClient.SERVER_IP;
	}

	public static void setSERVER_IP(String server_ip)
	{
		MmsSmilClient.SERVER_IP = server_ip;
	}

	public static String getSERVER_PORT()
	{
		return MmsSmilClient.SERVER_PORT;
	}

	public static void setSERVER_PORT(String server_port)
	{
		MmsSmilClient.SERVER_PORT = server_port;
	}

	public static String getUSERNAME()
	{
		return MmsSmilClient.USERNAME;
	}

	public static void setUSERNAME(String username)
	{
		MmsSmilClient.USERNAME = username;
	}

	public static String getPASSWD()
	{
		return MmsSmilClient.PASSWD;
	}

	public static void setPASSWD(String passwd)
	{
		MmsSmilClient.PASSWD = passwd;
	}

}
