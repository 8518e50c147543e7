/*
 * Run flag polled by the loops; volatile, so a setFlag from one thread is seen by the others
 * without locking.
 */
package common.sms;

/**
 * 线程的运行标志: 0 运行, 1 停止, 2 暂停
 */
public class PowerFlag
{
	private static PowerFlag powerFlag = new PowerFlag();

	private volatile int flag = 0;

	protected PowerFlag()
	{
	}

	public static PowerFlag getInstance()
	{
		return powerFlag;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}
}
