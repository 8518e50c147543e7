/*
 * Runs the WapPush pool's check loop until the WapPush flag reads 1.
 */
package common.wappush;

import common.MsgPool;

/**
 * 检测MsgPool.WAPPUSH中没有收到提交响应的消息
 */
public class CheckMsgThread extends Thread
{
	public void run()
	{
		MsgPool.WAPPUSH.check();
	}
}
