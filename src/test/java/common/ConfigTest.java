/*
 * Checks that Config returns each key of thirdparty.properties unchanged through a getter named
 * get plus the key with its first letter in upper case.
 */
package common;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

public class ConfigTest
{
	@Test
	public void holdsEveryValueOfTheSettingsFile() throws Exception
	{
		Properties file = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/thirdparty.properties"))
		{
			file.load(in);
		}
		file.remove("MAS_SIZE"); // read by MmsSmilSUBMIT itself
		for (String key : file.stringPropertyNames())
		{
			// For example, the key overtime is read through getOvertime.
			String getter = "get" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			assertEquals(key, file.getProperty(key), Config.class.getMethod(getter).invoke(Config.getInstance()));
		}
	}
}
