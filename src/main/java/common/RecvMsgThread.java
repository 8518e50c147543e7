/*
 * Reads packets from the socket that the send thread with the same index published in the pool.
 * ACTIVE_TEST (2) and DELIVER (7) get a response whose command has the high bit set. DELIVER
 * bodies go to the received queue through toDeliver, and submit responses remove their sequence
 * number from waiting. On a read error the socket is unpublished and closed, and the thread waits
 * for a new socket until the flag reads 1.
 */
package common;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import message.MsgHead;

import org.apache.log4j.Logger;

/**
 * 接收线程: 读取同序号发送线程登录的连接, 应答链路检测和DELIVER, 处理提交响应
 */
public class RecvMsgThread extends Thread
{
	private static Logger logger = Logger.getLogger(RecvMsgThread.class);

	private final MsgPool pool;

	private final int index;

	public RecvMsgThread(MsgPool pool, int index)
	{
		this.pool = pool;
		this.index = index;
	}

	public void run()
	{
		while (pool.flag.getFlag() != 1)
		{
			Socket link = pool.links.get(index);
			// No socket is published until login succeeds, so the thread checks again every 100
			// ms.
			if (link == null)
			{
				SendMsgThread.rest(100);
				continue;
			}
			try
			{
				DataInputStream in = new DataInputStream(link.getInputStream());
				while (pool.flag.getFlag() != 1)
				{
					MsgHead head = new MsgHead();
					ByteBuffer body = read(in, head);
					if (head.commandid == 2 || head.commandid == 7)
					{
						SendMsgThread.write(link, SendMsgThread.packet(head.commandid | 0x80000000, head.seqno));
					}
					if (head.commandid == 7)
					{
						pool.received.add(toDeliver(head, body));
					}
					else if (head.commandid == 0x80000006)
					{
						pool.waiting.remove(head.seqno);
					}
				}
			}
			catch (Exception e)
			{
				if (pool.flag.getFlag() != 1)
				{
					logger.warn("link " + index + " closed: " + e);
				}
				// The two-argument remove keeps a newer socket that the send thread may already
				// have published under this index.
				pool.links.remove(index, link);
				SendMsgThread.close(link);
			}
		}
	}

	/**
	 * 把DELIVER的消息体转成放入接收队列的消息, 默认即消息体
	 */
	protected Object toDeliver(MsgHead head, ByteBuffer body)
	{
		return body;
	}

	/**
	 * 读一个报文: 消息头写入head, 返回其后len-12字节的消息体
	 */
	static ByteBuffer read(DataInputStream in, MsgHead head) throws IOException
	{
		head.len = in.readInt();
		head.commandid = in.readInt();
		head.seqno = in.readInt();
		// A length under 12 would give a negative body size, so it is refused before allocating.
		if (head.len < 12)
		{
			throw new IOException("bad packet length " + head.len);
		}
		byte[] body = new byte[head.len - 12];
		in.readFully(body);
		return ByteBuffer.wrap(body);
	}
}
