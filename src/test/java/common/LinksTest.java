package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import message.mmssmil.MmsSmilDELIVER;
import message.mmssmil.MmsSmilSUBMIT;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smg.SmgStub;

/**
 * The four links, as a caller uses them, against the stand-in SMG server.
 */
public class LinksTest
{
	private static SmgStub stub;

	private static Config config = Config.getInstance();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startStub() throws Exception
	{
		stub = new SmgStub("src/main/resources/thirdparty.properties");
		stub.start();
	}

	@AfterClass
	public static void closeStub() throws Exception
	{
		stub.close();
	}

	@Before
	public void forget()
	{
		stub.packets.clear();
	}

	@After
	public void restoreSettings()
	{
		awaitStopped();
		Config file = new Config();
		config.setUseSubmitResp(file.getUseSubmitResp());
		config.setOvertime(file.getOvertime());
		config.setResend_Count(file.getResend_Count());
		config.setDefault_reConn(file.getDefault_reConn());
		config.setDefault_poolNum(file.getDefault_poolNum());
	}

	/** Waits until every send, receive and check thread has ended. */
	private static void awaitStopped()
	{
		for (int tries = 0; tries < 200; tries++)
		{
			boolean running = false;
			for (Thread thread : Thread.getAllStackTraces().keySet())
			{
				running |= thread.isAlive() && (thread instanceof SendMsgThread || thread instanceof RecvMsgThread
						|| thread.getClass().getSimpleName().equals("CheckMsgThread"));
			}
			if (!running)
			{
				return;
			}
			SendMsgThread.rest(50);
		}
		throw new AssertionError("threads still running after stop");
	}

	private static List<SmgStub.Packet> seen(String port, int command)
	{
		List<SmgStub.Packet> found = new ArrayList<SmgStub.Packet>();
		synchronized (stub.packets)
		{
			for (SmgStub.Packet packet : stub.packets)
			{
				if (packet.port == Integer.parseInt(port) && packet.command == command)
				{
					found.add(packet);
				}
			}
		}
		return found;
	}

	private static String text(byte[] bytes, int offset, int length)
	{
		return new String(bytes, offset, length).replace("\u0000", "");
	}

	private static void sendTwo(MsgPool pool)
	{
		assertTrue(pool.put(ByteBuffer.wrap("first".getBytes())));
		assertTrue(pool.put(ByteBuffer.wrap("second".getBytes())));
		for (int i = 0; i < 2; i++)
		{
			ByteBuffer report = (ByteBuffer) pool.get(5000);
			assertEquals(379, report.remaining());
			assertEquals(1, report.getInt(153));
		}
	}

	/** After stop: the link logged in with the account, answered ACTIVE_TEST and DELIVERs, sent the SUBMITs and EXIT. */
	private static void assertLink(String port, String user, String... submits)
	{
		awaitStopped();
		List<SmgStub.Packet> logins = seen(port, 3);
		assertEquals(1, logins.size());
		assertEquals(user, text(logins.get(0).body, 0, 16));
		assertEquals(1, seen(port, 0x80000004).size());
		assertEquals(submits.length, seen(port, 0x80000007).size());
		List<SmgStub.Packet> sent = seen(port, 6);
		assertEquals(submits.length, sent.size());
		for (int i = 0; i < submits.length; i++)
		{
			assertTrue(text(sent.get(i).body, 0, sent.get(i).body.length).contains(submits[i]));
		}
		assertEquals(1, seen(port, 1).size());
	}

	@Test
	public void smsLink()
	{
		SmsClient client = new SmsClient();
		client.start();
		sendTwo(MsgPool.SMS);
		client.stop();
		assertLink(config.getSERVER_PORT(), config.getUSERNAME(), "first", "second");
	}

	@Test
	public void mmsLink()
	{
		MmsClient client = new MmsClient();
		client.start();
		sendTwo(MsgPool.MMS);
		client.stop();
		assertLink(config.getMMS_SERVER_PORT(), config.getUSERNAME_MMS(), "first", "second");
	}

	@Test
	public void wapPushLinkAndFullPool()
	{
		config.setDefault_poolNum("2");
		assertTrue(MsgPool.WAPPUSH.put(ByteBuffer.wrap("first".getBytes())));
		assertTrue(MsgPool.WAPPUSH.put(ByteBuffer.wrap("second".getBytes())));
		assertFalse(MsgPool.WAPPUSH.put(ByteBuffer.wrap("third".getBytes())));
		WapPushClient client = new WapPushClient();
		client.start();
		assertNotNull(MsgPool.WAPPUSH.get(5000));
		assertNotNull(MsgPool.WAPPUSH.get(5000));
		client.stop();
		assertLink(config.getWapPush_SERVER_PORT(), config.getUSERNAME_WAPPUSH(), "first", "second");
	}

	@Test
	public void mmsSmilLink() throws Exception
	{
		File file = folder.newFile("picture.jpg");
		Files.write(file.toPath(), "attachment-bytes".getBytes());
		MmsSmilClient client = new MmsSmilClient();
		client.start();
		for (String to : new String[] {"13800000001", "13800000002"})
		{
			MmsSmilSUBMIT submit = new MmsSmilSUBMIT();
			submit.setTo(to);
			submit.addFile(file.getPath());
			assertTrue(MsgPool.MMS.put(submit));
		}
		MmsSmilDELIVER first = (MmsSmilDELIVER) MsgPool.MMS.get(5000);
		MmsSmilDELIVER second = (MmsSmilDELIVER) MsgPool.MMS.get(5000);
		client.stop();
		assertEquals(1, first.getIsReport());
		assertEquals(7, first.getHead().commandid);
		assertNotEquals(first.getMessageID(), second.getMessageID());
		assertLink(config.getMMS_SERVER_PORT(), config.getUSERNAME_MMS(), "attachment-bytes", "attachment-bytes");
	}

	@Test
	public void pausedLinkHoldsItsMessages()
	{
		SmsClient client = new SmsClient();
		client.start();
		client.pause();
		MsgPool.SMS.put(ByteBuffer.wrap("held".getBytes()));
		assertNull(MsgPool.SMS.get(1500));
		client.stop();
		awaitStopped();
		assertEquals(0, seen(config.getSERVER_PORT(), 6).size());

		client.start();
		assertNotNull(MsgPool.SMS.get(5000));
		client.stop();
		awaitStopped();
		assertEquals(1, seen(config.getSERVER_PORT(), 6).size());
	}

	@Test
	public void refusedLoginSendsNothingAndKeepsTheMessage()
	{
		config.setDefault_reConn("200");
		SmsClient client = new SmsClient();
		client.setPASSWD("wrong");
		client.start();
		MsgPool.SMS.put(ByteBuffer.wrap("queued".getBytes()));
		assertNull(MsgPool.SMS.get(1000));
		client.stop();
		awaitStopped();
		assertTrue(seen(config.getSERVER_PORT(), 3).size() > 1);
		assertEquals(0, seen(config.getSERVER_PORT(), 6).size());

		client = new SmsClient();
		client.start();
		assertNotNull(MsgPool.SMS.get(5000));
		client.stop();
		awaitStopped();
		assertEquals("queued", text(seen(config.getSERVER_PORT(), 6).get(0).body, 0, 6));
	}

	@Test
	public void unansweredSubmitIsResentThenDropped() throws Exception
	{
		config.setUseSubmitResp("1");
		config.setOvertime("300");
		config.setResend_Count("2");
		final ServerSocket silent = new ServerSocket(0);
		final AtomicInteger submits = new AtomicInteger();
		new Thread()
		{
			public void run()
			{
				try (Socket link = silent.accept())
				{
					DataInputStream in = new DataInputStream(link.getInputStream());
					DataOutputStream out = new DataOutputStream(link.getOutputStream());
					while (true)
					{
						int len = in.readInt();
						int command = in.readInt();
						int seqno = in.readInt();
						in.readFully(new byte[len - 12]);
						if (command == 3)
						{
							out.write(ByteBuffer.allocate(13).putInt(13).putInt(0x80000003).putInt(seqno).array());
						}
						submits.addAndGet(command == 6 ? 1 : 0);
					}
				}
				catch (Exception e)
				{
					// the client left
				}
			}
		}.start();
		MmsClient silentClient = new MmsClient();
		silentClient.setSERVER_PORT(Integer.toString(silent.getLocalPort()));
		silentClient.start();
		MsgPool.MMS.put(ByteBuffer.wrap("unanswered".getBytes()));
		SendMsgThread.rest(2500);
		silentClient.stop();
		awaitStopped();
		silent.close();
		assertEquals(3, submits.get());

		MmsClient client = new MmsClient();
		client.start();
		MsgPool.MMS.put(ByteBuffer.wrap("answered".getBytes()));
		assertNotNull(MsgPool.MMS.get(5000));
		SendMsgThread.rest(1000);
		client.stop();
		awaitStopped();
		assertEquals(1, seen(config.getMMS_SERVER_PORT(), 6).size());
	}
}
