/*
 * Holds the shared state of one kind of link: a send queue filled by put, a received queue drained
 * by get, entries awaiting a submit response keyed by sequence number, and logged-in sockets keyed
 * by thread index. Send threads take from queue and register entries in waiting, receive threads
 * fill received and clear waiting, and check requeues entries whose response is overdue. These
 * loops stop once the pool's PowerFlag reads 1.
 */
package common;

import common.mms.MmsPowerFlag;
import common.sms.PowerFlag;
import common.wappush.WapPushPowerFlag;

import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * 一类链路的消息池: 待发送队列, 已接收队列, 等待提交响应的消息和各线程的连接
 */
public class MsgPool
{
	private static Logger logger = Logger.getLogger(MsgPool.class);

	public static final MsgPool SMS = new MsgPool(PowerFlag.getInstance());

	/**
	 * MmsClient与MmsSmilClient共用
	 */
	public static final MsgPool MMS = new MsgPool(MmsPowerFlag.getInstance());

	public static final MsgPool WAPPUSH = new MsgPool(WapPushPowerFlag.getInstance());

	/**
	 * 待发送的消息及其重发次数
	 */
	static class Entry
	{
		final Object msg;

		/**
		 * Counts how often check has requeued this entry; it is compared with resend_Count.
		 */
		int resent = 0;

		/**
		 * Set by the send thread just before the write when submit responses are used; check
		 * measures overtime from it.
		 */
		long sentAt;

		Entry(Object msg)
		{
			this.msg = msg;
		}
	}

	final PowerFlag flag;

	final BlockingQueue<Entry> queue = new LinkedBlockingQueue<Entry>();

	final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

	/**
	 * 按序列号等待提交响应的消息
	 */
	final Map<Integer, Entry> waiting = new ConcurrentHashMap<Integer, Entry>();

	/**
	 * 按线程序号保存的已登录连接
	 */
	final Map<Integer, Socket> links = new ConcurrentHashMap<Integer, Socket>();

	private MsgPool(PowerFlag flag)
	{
		this.flag = flag;
	}

	/**
	 * 放入一条待发送的消息, 队列已满时返回false
	 */
	public synchronized boolean put(Object msg)
	{
		// The limit is read from Config on every call, so a changed poolNum applies at once; with
		// 2, a third put returns false.
		if (queue.size() >= Integer.parseInt(Config.getInstance().getDefault_poolNum()))
		{
			return false;
		}
		return queue.add(new Entry(msg));
	}

	/**
	 * 取一条接收到的消息, 等待millis毫秒仍没有时返回null
	 */
	public Object get(long millis)
	{
		try
		{
			return received.poll(millis, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/**
	 * 直到停止: 每startCheckMsg毫秒把超过overtime仍无提交响应的消息放回发送队列, 重发resend_Count次后丢弃
	 */
	public void check()
	{
		Config config = Config.getInstance();
		while (flag.getFlag() != 1)
		{
			SendMsgThread.rest(Long.parseLong(config.getStartCheckMsg()));
			long overtime = Long.parseLong(config.getOvertime());
			int resendCount = Integer.parseInt(config.getResend_Count());
			for (Map.Entry<Integer, Entry> item : waiting.entrySet())
			{
				Entry entry = item.getValue();
				// The conditional remove fails when a receive thread already removed the entry on
				// its response, so that entry is not requeued.
				if (System.currentTimeMillis() - entry.sentAt <= overtime || !waiting.remove(item.getKey(), entry))
				{
					continue;
				}
				// With resend_Count 2 an unanswered entry is sent three times, the first send plus
				// two requeues, and is then dropped.
				if (entry.resent < resendCount)
				{
					entry.resent++;
					queue.add(entry);
				}
				else
				{
					logger.info("no SUBMIT_RESP after " + entry.resent + " resends, dropped: " + entry.msg);
				}
			}
		}
	}
}
