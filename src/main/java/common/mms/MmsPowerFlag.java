/*
 * Singleton flag read by MsgPool.MMS and its threads, separate from the SMS and WapPush flags.
 */
package common.mms;

import common.sms.PowerFlag;

/**
 * 彩信链路的运行标志, MmsClient与MmsSmilClient共用
 */
public class MmsPowerFlag extends PowerFlag
{
	private static MmsPowerFlag mmsPowerFlag = new MmsPowerFlag();

	public static MmsPowerFlag getInstance()
	{
		return mmsPowerFlag;
	}
}
