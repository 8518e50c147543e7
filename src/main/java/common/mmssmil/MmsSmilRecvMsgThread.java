/*
 * Receive thread on MsgPool.MMS that parses each DELIVER body into an MmsSmilDELIVER carrying the
 * packet header, so get returns these objects rather than buffers.
 */
package common.mmssmil;

import common.MsgPool;
import common.RecvMsgThread;

import java.nio.ByteBuffer;

import message.MsgHead;
import message.mmssmil.MmsSmilDELIVER;

/**
 * 彩信SMIL接收线程, 使用MsgPool.MMS, 接收队列中放入MmsSmilDELIVER
 */
public class MmsSmilRecvMsgThread extends RecvMsgThread
{
	public MmsSmilRecvMsgThread(int index)
	{
		super(MsgPool.MMS, index);
	}

	protected Object toDeliver(MsgHead head, ByteBuffer body)
	{
		MmsSmilDELIVER deliver = new MmsSmilDELIVER().toDELIVER(body, head.len);
		deliver.setHead(head);
		return deliver;
	}
}
