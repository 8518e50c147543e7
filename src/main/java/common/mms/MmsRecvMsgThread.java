/*
 * Receive thread bound to MsgPool.MMS, queueing DELIVER bodies as they are.
 */
package common.mms;

import common.MsgPool;
import common.RecvMsgThread;

/**
 * 接收线程, 使用MsgPool.MMS
 */
public class MmsRecvMsgThread extends RecvMsgThread
{
	public MmsRecvMsgThread(int index)
	{
		super(MsgPool.MMS, index);
	}
}
