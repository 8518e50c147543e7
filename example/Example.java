import common.MmsSmilClient;
import common.MsgPool;

import message.mmssmil.MmsSmilDELIVER;
import message.mmssmil.MmsSmilSUBMIT;

/**
 * Sends one MMS-SMIL message with the files named on the command line and prints the status
 * report that comes back.
 */
public class Example
{
	public static void main(String[] args)
	{
		MmsSmilClient client = new MmsSmilClient();
		client.start();
		try
		{
			MmsSmilSUBMIT submit = new MmsSmilSUBMIT();
			submit.setTo("13800000000");
			submit.setSubject("example");
			for (String file : args)
			{
				submit.addFile(file);
			}
			MsgPool.MMS.put(submit);
			MmsSmilDELIVER report = (MmsSmilDELIVER) MsgPool.MMS.get(10000);
			if (report == null)
			{
				System.out.println("no report came back in 10 seconds");
			}
			else
			{
				System.out.println("report: messageId=" + report.getMessageID() + " isReport=" + report.getIsReport());
			}
		}
		catch (Exception e)
		{
			System.out.println("not sent: " + e);
		}
		finally
		{
			client.stop();
		}
	}
}
