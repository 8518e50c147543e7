/*
 * Starts and controls the SMS threads, reading its settings from the thirdparty bundle in its own
 * constructor instead of through Config. start sets PowerFlag to 0, falls back to 1 thread and
 * port 7890 for values of zero or less, and starts one check thread. It then starts a send thread
 * and a receive thread for each index. stop and pause set the flag to 1 and 2.
 */
package common;

import common.sms.CheckMsgThread;
import common.sms.PowerFlag;
import common.sms.SmsRecvMsgThread;
import common.sms.SmsSendMsgThread;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * 短信客户端的实现是在配置文件中获取相应的参数，然后通过这些参数启动相应数目的发送和接收线程
 */
public class SmsClient
{
	private ResourceBundle pro = null;
	private static Logger logger = Logger.getLogger("SmsClent.class");
	private String THREADNUM = "1";

	private String SERVER_IP = "";
	
	private String SERVER_PORT = "7890";

	private String USERNAME = "";

	private String PASSWD = "";

	/**
	 * getInstance returns the same flag object to every SmsClient, even though this field belongs
	 * to each instance.
	 */
	private PowerFlag powerFlag = PowerFlag.getInstance();

	/**
	 * 开始
	 */
	public void start()
	{
		powerFlag.setFlag(0);
		int iTHREADNUM = Integer.parseInt( THREADNUM );

		if (iTHREADNUM <= 0)
		{
			iTHREADNUM = 1;
		}

		// A port of "0" or "-1" becomes 7890. A non-numeric port throws before any thread starts.
		int iSERVER_PORT = Integer.parseInt( SERVER_PORT );
		if (iSERVER_PORT <= 0)
		{
			iSERVER_PORT = 7890;
		}
		// 开启一个消息检测线程
		CheckMsgThread checkMsgThread = new CheckMsgThread();
		checkMsgThread.start();
		for ( int i = 0; i < iTHREADNUM; i++ )
		{
			SmsSendMsgThread smsSendMsgThread = new SmsSendMsgThread( i, SERVER_IP,iSERVER_PORT,USERNAME,PASSWD );
			smsSendMsgThread.start();
			SmsRecvMsgThread smsRecvMsgThread = new SmsRecvMsgThread( i );
			smsRecvMsgThread.start();
		}
	}

	/**
	 * 构造器
	 */
	public SmsClient()
	{
		// 解析配置文件，获取配置参数
		try
		{
			// All reads share one try block, so the first missing key ends loading. If SERVER_PORT
			// is absent, it stays "7890", and USERNAME and PASSWD stay empty even when those keys
			// are present.
			pro = ResourceBundle.getBundle("thirdparty");
			THREADNUM = pro.getString("THREADNUM");
			SERVER_IP = pro.getString("SERVER_IP");
			SERVER_PORT = pro.getString("SERVER_PORT");

			USERNAME = pro.getString("USERNAME");

			PASSWD = pro.getString("PASSWORD");
		}
		catch (Exception e)
		{
			logger.info("The API's property was not found!!" + e);
		}
	}

	/**
	 * 停止
	 */
	public void stop()
	{
		// 设置发送消息线程和接收消息线程的停止标志
		powerFlag.setFlag(1);
		
	}

	public void pause()
	{
		powerFlag.setFlag(2);
	}

	// Getter and Setter

	public String getSERVER_IP()
	{
		return this.SERVER_IP;
	}

	public void setSERVER_IP(String server_ip)
	{
		this.SERVER_IP = server_ip;
	}

	public String getTHREADNUM()
	{
		return THREADNUM;
	}

	public void setTHREADNUM(String threadnum)
	{
		THREADNUM = threadnum;
	}

	public String getUSERNAME()
	{
		return this.USERNAME;
	}

	public void setUSERNAME(String username)
	{
		this.USERNAME = username;
	}

	public String getPASSWD()
	{
		return this.PASSWD;
	}

	public void setPASSWD(String passwd)
	{
		this.PASSWD = passwd;
	}


}
