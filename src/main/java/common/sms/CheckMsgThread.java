/*
 * Runs the SMS pool's check loop until the SMS flag reads 1.
 */
package common.sms;

import common.MsgPool;

/**
 * 检测MsgPool.SMS中没有收到提交响应的消息
 */
public class CheckMsgThread extends Thread
{
	public void run()
	{
		MsgPool.SMS.check();
	}
}
