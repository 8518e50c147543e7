/*
 * Starts and controls the MMS worker threads, using settings copied from the shared Config in the
 * constructor. start sets the shared MmsPowerFlag to 0, parses the thread count and port, then
 * starts one check thread and, for each index, one sending and one receiving thread. stop sets the
 * flag to 1 and pause sets it to 2.
 */
package common;

import common.mms.CheckMsgThread;
import common.mms.MmsPowerFlag;
import common.mms.MmsRecvMsgThread;
import common.mms.MmsSendMsgThread;

import org.apache.log4j.Logger;

/**
 * 彩信客户端，它负责开启彩信的发送消息和接收消息的线程
 */
public class MmsClient
{
	private static Config config = Config.getInstance();
	private static Logger logger = Logger.getLogger("MmsClient.class");
	private String THREADNUM = "1";
	private String SERVER_IP = "";
	private String SERVER_PORT = "7891";
	private String USERNAME = "";
	private String PASSWD = "";
	
	/**
	 * Obtained from getInstance, so this is the same flag object that MmsSmilClient sets.
	 */
	private static MmsPowerFlag mmsPowerFlag = MmsPowerFlag.getInstance();

	/**
	 * 开始
	 */
	public void start()
	{
		mmsPowerFlag.setFlag(0);

		// A non-numeric count throws NumberFormatException here, after the flag is already 0. Zero
		// or a negative count becomes 1, so "0" starts one pair of threads.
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
			// Each index i gets its own send thread, carrying the shared login details, and a
			// receive thread with the same index.
			MmsSendMsgThread mmsSendMsgThread = new MmsSendMsgThread( i, SERVER_IP,iSERVER_PORT,USERNAME,PASSWD );
			mmsSendMsgThread.start();
			MmsRecvMsgThread mmsRecvMsgThread = new MmsRecvMsgThread( i );
			mmsRecvMsgThread.start();
		}
	}

	/**
	 * 构造器
	 */
	public MmsClient()
	{
		// 从配置中获取配置参数
		try
		{
			
			this.THREADNUM = config.getMMS_THREADNUM();

			SERVER_IP = config.getSERVER_IP();

			SERVER_PORT = config.getMMS_SERVER_PORT();
			
			USERNAME = config.getUSERNAME_MMS();

			PASSWD = config.getPASSWORD_MMS();
		}
		catch (Exception e)
		{
			logger.info("The API's property was not found!!");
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
	public String getTHREADNUM()
	{
		return THREADNUM;
	}

	public void setTHREADNUM(String threadnum)
	{
		THREADNUM = threadnum;
	}

	/**
	 * 获取SERVER_IP
	 */
	public String getSERVER_IP()
	{
		return this.SERVER_IP;
	}

	public void setSERVER_IP(String server_ip)
	{
		this.SERVER_IP = server_ip;
	}

	public String getSERVER_PORT()
	{
		return this.SERVER_PORT;
	}

	public void setSERVER_PORT(String server_port)
	{
		this.SERVER_PORT = server_port;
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
