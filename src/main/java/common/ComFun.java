/*
 * Copies a string's default-charset bytes into a fixed-length array, cutting off longer strings
 * and filling the remaining bytes with 0.
 */
package common;

import java.util.Arrays;

/**
 * 公用方法
 */
public class ComFun
{
	/**
	 * 把字符串的字节拷贝到定长数组中, 超长截断, 其余补0
	 */
	public static byte[] StringtoBytes(byte[] dest, String s)
	{
		byte[] src = s.getBytes();
		int n = Math.min(src.length, dest.length);
		System.arraycopy(src, 0, dest, 0, n);
		Arrays.fill(dest, n, dest.length, (byte) 0);
		return dest;
	}
}
