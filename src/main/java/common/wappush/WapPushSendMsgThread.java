/*
 * Send thread bound to MsgPool.WAPPUSH; its queue must hold ByteBuffers that contain a SUBMIT
 * body.
 */
package common.wappush;

import common.MsgPool;
import common.SendMsgThread;

/**
 * 发送线程, 使用MsgPool.WAPPUSH
 */
public class WapPushSendMsgThread extends SendMsgThread
{
	public WapPushSendMsgThread(int index, String ip, int port, String username, String password)
	{
		super(MsgPool.WAPPUSH, index, ip, port, username, password);
	}
}
