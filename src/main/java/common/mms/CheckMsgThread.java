/*
 * Runs the MMS pool's check loop until the MMS flag reads 1.
 */
package common.mms;

import common.MsgPool;

/**
 * 检测MsgPool.MMS中没有收到提交响应的消息
 */
public class CheckMsgThread extends Thread
{
	public void run()
	{
		MsgPool.MMS.check();
	}
}
