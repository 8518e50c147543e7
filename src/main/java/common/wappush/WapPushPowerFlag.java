/*
 * Singleton flag read by MsgPool.WAPPUSH and its threads, separate from the SMS and MMS flags.
 */
package common.wappush;

import common.sms.PowerFlag;

/**
 * WapPush链路的运行标志
 */
public class WapPushPowerFlag extends PowerFlag
{
	private static WapPushPowerFlag wapPushPowerFlag = new WapPushPowerFlag();

	public static WapPushPowerFlag getInstance()
	{
		return wapPushPowerFlag;
	}
}
