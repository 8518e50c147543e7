/*
 * Starts and controls the WapPush threads, using settings copied from the shared Config in the
 * constructor. start sets the shared WapPushPowerFlag to 0, parses the thread count and port, and
 * starts one check thread from the wappush package. It then starts one sending and one receiving
 * thread for each index. stop sets the flag to 1 and pause sets it to 2.
 */
package common;

import common.wappush.CheckMsgThread;
import common.wappush.WapPushPowerFlag;
import common.wappush.WapPushRecvMsgThread;
import common.wappush.WapPushSendMsgThread;

import org.apache.log4j.Logger;

/**
 * WapPush客户端，它负责读取配置中的参数，并开启消息发送和接收的线程
 * 
 */
public class WapPushClient
{
	private static Config config = Config.getInstance();

	private static Logger logger = Logger.getLogger("WapPushClient.class");
	private String WapPush_THREADNUM = "1";

	private String SERVER_IP = "";

	private String WapPush_SERVER_PORT = "7892";

	private String USERNAME="";

	private String PASSWORD="";

	/**
	 * Taken from getInstance, so every WapPushClient sets the same flag object.
	 */
	private static WapPushPowerFlag  powerFlag=WapPushPowerFlag.getInstance();

	/**
	 * 完成消息发送和接收的线程的构建与启动
	 */
	public void start()
	{
		powerFlag.setFlag(0);
		// Parsing happens on each start, so values changed through the setters after construction
		// apply here. A count of zero or less becomes 1, and a non-numeric value throws
		// NumberFormatException while the flag is already 0.
		int iTHREADNUM = Integer.parseInt( WapPush_THREADNUM );

		if (iTHREADNUM <= 0)
		{
			iTHREADNUM = 1;
		}

		int iSERVER_PORT = Integer.parseInt( WapPush_SERVER_PORT );
		if (iSERVER_PORT <= 0)
		{
			// The fallback for a port of zero or less matches the WapPush default port in Config.
			iSERVER_PORT = 7892;
		}
		// 开启一个消息检测线程
		CheckMsgThread checkMsgThread = new CheckMsgThread();
		checkMsgThread.start();
		for ( int i = 0; i < iTHREADNUM; i++ )
		{
			WapPushSendMsgThread sendMsgThread = new WapPushSendMsgThread( i, SERVER_IP,iSERVER_PORT,USERNAME,PASSWORD );
			sendMsgThread.start();
			WapPushRecvMsgThread recvMsgThread = new WapPushRecvMsgThread( i );
			recvMsgThread.start();
		}
	}

	/**
	 * 构造函数
	 */
	public WapPushClient()
	{
		// 从配置中获取配置参数
		try
		{
			WapPush_THREADNUM = config.getWapPush_THREADNUM();

			// The host is the same SERVER_IP that MmsClient uses; only the port, thread count and
			// login differ from one channel to another.
			SERVER_IP = config.getSERVER_IP();

			WapPush_SERVER_PORT = config.getWapPush_SERVER_PORT();

			USERNAME = config.getUSERNAME_WAPPUSH();

			PASSWORD = config.getPASSWORD_WAPPUSH();
		}
		catch (Exception e)
		{
			logger.info("The API's property was not found!!");

		}
	}

	public void stop()
	{
		// 设置发送消息线程和接收消息线程的停止标志
		powerFlag.setFlag(1);
	}

	public void pause()
	{
		powerFlag.setFlag(2);
	}

	/**
	 * 获取SERVER_IP
	 */
	public String getSERVER_IP()
	{
		return this.SERVER_IP;
	}

	/**
	 * 设置IP
	 * 
	 * @param server_ip
	 */
	public void setSERVER_IP(String server_ip)
	{
		this.SERVER_IP = server_ip;
	}

	public String getWapPush_SERVER_PORT()
	{
		return WapPush_SERVER_PORT;
	}

	public void setWapPush_SERVER_PORT(String wapPush_SERVER_PORT)
	{
		WapPush_SERVER_PORT = wapPush_SERVER_PORT;
	}
	public String getUSERNAME()
	{
		return this.USERNAME;
	}

	public void setUSERNAME(String username)
	{
		this.USERNAME = username;
	}

	public String getPASSWORD()
	{
		return this.PASSWORD;
	}

	public void setPASSWORD(String password)
	{
		this.PASSWORD = password;
	}

	public String getWapPush_THREADNUM()
	{
		return WapPush_THREADNUM;
	}

	public void setWapPush_THREADNUM(String wapPush_THREADNUM)
	{
		WapPush_THREADNUM = wapPush_THREADNUM;
	}

}
