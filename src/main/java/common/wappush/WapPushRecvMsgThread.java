/*
 * Receive thread bound to MsgPool.WAPPUSH, queueing DELIVER bodies as they are.
 */
package common.wappush;

import common.MsgPool;
import common.RecvMsgThread;

/**
 * 接收线程, 使用MsgPool.WAPPUSH
 */
public class WapPushRecvMsgThread extends RecvMsgThread
{
	public WapPushRecvMsgThread(int index)
	{
		super(MsgPool.WAPPUSH, index);
	}
}
