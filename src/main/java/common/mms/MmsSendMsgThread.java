/*
 * Send thread bound to MsgPool.MMS; its queue must hold ByteBuffers that contain a SUBMIT body.
 */
package common.mms;

import common.MsgPool;
import common.SendMsgThread;

/**
 * 发送线程, 使用MsgPool.MMS
 */
public class MmsSendMsgThread extends SendMsgThread
{
	public MmsSendMsgThread(int index, String ip, int port, String username, String password)
	{
		super(MsgPool.MMS, index, ip, port, username, password);
	}
}
