/*
 * Send thread on MsgPool.MMS whose queue holds MmsSmilSUBMIT objects.
 */
package common.mmssmil;

import common.MsgPool;
import common.SendMsgThread;

import java.nio.ByteBuffer;

import message.mmssmil.MmsSmilSUBMIT;

/**
 * 彩信SMIL发送线程, 使用MsgPool.MMS, 队列中的消息为MmsSmilSUBMIT
 */
public class MmsSmilSendMsgThread extends SendMsgThread
{
	public MmsSmilSendMsgThread(int index, String ip, int port, String username, String password)
	{
		super(MsgPool.MMS, index, ip, port, username, password);
	}

	protected ByteBuffer toSubmit(Object msg, int seqno)
	{
		MmsSmilSUBMIT submit = (MmsSmilSUBMIT) msg;
		// Command and sequence number are written into the queued object, so a resend serializes
		// it again with its new sequence number.
		submit.head.commandid = 6;
		submit.head.seqno = seqno;
		return submit.toByteBuffer();
	}
}
