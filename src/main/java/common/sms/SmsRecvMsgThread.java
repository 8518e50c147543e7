/*
 * Receive thread bound to MsgPool.SMS, queueing DELIVER bodies as they are.
 */
package common.sms;

import common.MsgPool;
import common.RecvMsgThread;

/**
 * 接收线程, 使用MsgPool.SMS
 */
public class SmsRecvMsgThread extends RecvMsgThread
{
	public SmsRecvMsgThread(int index)
	{
		super(MsgPool.SMS, index);
	}
}
