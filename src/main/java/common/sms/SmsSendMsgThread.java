/*
 * Send thread bound to MsgPool.SMS; its queue must hold ByteBuffers that contain a SUBMIT body.
 */
package common.sms;

import common.MsgPool;
import common.SendMsgThread;

/**
 * 发送线程, 使用MsgPool.SMS
 */
public class SmsSendMsgThread extends SendMsgThread
{
	public SmsSendMsgThread(int index, String ip, int port, String username, String password)
	{
		super(MsgPool.SMS, index, ip, port, username, password);
	}
}
