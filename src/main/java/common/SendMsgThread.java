/*
 * Owns one connection: it logs in, publishes the socket for the receive thread with the same
 * index, then takes queued entries and writes them as SUBMIT packets. When the queue stays empty
 * it sends ACTIVE_TEST once ACTIVETEST_INTERVAL seconds have passed since the last write. Any
 * failure closes and unpublishes the socket, sleeps default_reConn ms and logs in again. Once the
 * flag reads 1 it sends EXIT (command 1) on a live link and closes it. Both threads write through
 * the static write, which locks the socket so their packets do not interleave.
 */
package common;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import message.MsgHead;
import message.mmssmil.MmsSmilSUBMIT;

import org.apache.log4j.Logger;

/**
 * 发送线程: 登录SMG, 发送消息池中的消息, 空闲时发链路检测, 停止时发EXIT
 */
public class SendMsgThread extends Thread
{
	private static Logger logger = Logger.getLogger(SendMsgThread.class);

	private final MsgPool pool;

	private final int index;

	private final String ip;

	private final int port;

	private final String username;

	private final String password;

	/**
	 * Null means not logged in; run logs in whenever it finds null.
	 */
	private Socket link = null;

	private long lastWrite;

	public SendMsgThread(MsgPool pool, int index, String ip, int port, String username, String password)
	{
		this.pool = pool;
		this.index = index;
		this.ip = ip;
		this.port = port;
		this.username = username;
		this.password = password;
	}

	public void run()
	{
		Config config = Config.getInstance();
		while (pool.flag.getFlag() != 1)
		{
			try
			{
				if (link == null)
				{
					login();
				}
				else if (link.isClosed())
				{
					throw new IOException("the link was lost");
				}
				else
				{
					sendNext(config);
				}
			}
			catch (Exception e)
			{
				logger.warn("link " + index + " to " + ip + ":" + port + " is down: " + e);
				close();
				rest(Long.parseLong(config.getDefault_reConn()));
			}
		}
		if (link != null)
		{
			try
			{
				write(packet(1, MsgHead.nextSeqno()));
			}
			catch (IOException e)
			{
				logger.warn("EXIT was not sent: " + e);
			}
			close();
		}
	}

	/**
	 * 连接并登录, 成功后公开连接给同序号的接收线程
	 */
	private void login() throws IOException
	{
		link = new Socket(ip, port);
		ByteBuffer bb = ByteBuffer.allocate(44);
		bb.putInt(44);
		bb.putInt(3);
		bb.putInt(MsgHead.nextSeqno());
		bb.put(ComFun.StringtoBytes(new byte[16], username));
		bb.put(ComFun.StringtoBytes(new byte[16], password));
		bb.flip();
		write(bb);
		MsgHead head = new MsgHead();
		ByteBuffer body = RecvMsgThread.read(new DataInputStream(link.getInputStream()), head);
		// Only a login response whose first body byte is 0 is accepted; an empty body or any other
		// status throws and run retries after the reconnect delay.
		if (head.commandid != 0x80000003 || !body.hasRemaining() || body.get() != 0)
		{
			throw new IOException("login refused for " + username);
		}
		logger.info("login accepted for " + username + " on link " + index);
		pool.links.put(index, link);
	}

	private void sendNext(Config config) throws Exception
	{
		MsgPool.Entry entry = null;
		// While paused (flag 2) nothing is taken from the queue, so queued messages stay there;
		// only ACTIVE_TEST can go out.
		if (pool.flag.getFlag() == 2)
		{
			rest(200);
		}
		else
		{
			entry = pool.queue.poll(1, TimeUnit.SECONDS);
		}
		if (entry == null)
		{
			// With an interval of 30, an ACTIVE_TEST goes out after 30000 ms without a write.
			if (System.currentTimeMillis() - lastWrite >= Long.parseLong(config.getACTIVETEST_INTERVAL()) * 1000)
			{
				write(packet(2, 0));
			}
			return;
		}
		int seqno = MsgHead.nextSeqno();
		boolean useSubmitResp = "1".equals(config.getUseSubmitResp());
		if (useSubmitResp)
		{
			// The entry is registered before the write so a fast response cannot arrive before it
			// is in waiting.
			entry.sentAt = System.currentTimeMillis();
			pool.waiting.put(seqno, entry);
		}
		try
		{
			write(toSubmit(entry.msg, seqno));
		}
		catch (IOException e)
		{
			// The entry leaves waiting and goes back to the queue so check does not requeue it
			// again; the rethrow makes run reconnect.
			pool.waiting.remove(seqno);
			pool.queue.add(entry);
			throw e;
		}
		logger.debug("SUBMIT " + seqno + " sent: " + entry.msg);
		rest(Long.parseLong(config.getDefault_submitSleep()));
	}

	/**
	 * 把队列中的消息转成SUBMIT报文: ByteBuffer消息体加上消息头
	 */
	protected ByteBuffer toSubmit(Object msg, int seqno)
	{
		// The duplicate leaves the queued buffer's position unchanged, so a resend reads the same
		// bytes.
		ByteBuffer body = ((ByteBuffer) msg).duplicate();
		ByteBuffer bb = ByteBuffer.allocate(12 + body.remaining());
		bb.putInt(12 + body.remaining());
		bb.putInt(6);
		bb.putInt(seqno);
		bb.put(body);
		bb.flip();
		return bb;
	}

	private void write(ByteBuffer bb) throws IOException
	{
		write(link, bb);
		lastWrite = System.currentTimeMillis();
	}

	private void close()
	{
		if (link != null)
		{
			pool.links.remove(index, link);
			close(link);
			link = null;
		}
	}

	/**
	 * 由MmsSmilSUBMIT生成不带消息体的报文(EXIT, ACTIVE_TEST及其响应)
	 */
	static ByteBuffer packet(int commandid, int seqno)
	{
		MmsSmilSUBMIT submit = new MmsSmilSUBMIT();
		submit.head.commandid = commandid;
		submit.head.seqno = seqno;
		return submit.toByteBuffer();
	}

	/**
	 * 发送线程和接收线程对同一连接的写操作互斥
	 */
	static void write(Socket link, ByteBuffer bb) throws IOException
	{
		synchronized (link)
		{
			link.getOutputStream().write(bb.array(), bb.arrayOffset() + bb.position(), bb.remaining());
		}
	}

	static void close(Socket link)
	{
		try
		{
			link.close();
		}
		catch (IOException e)
		{
			logger.debug("close: " + e);
		}
	}

	static void rest(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
