// Stand-in for the game client's plug-in framework (see README): the client's log.
package gg.normetro.client.util;

public final class Log
{
	private Log()
	{
	}

	public static void info(String message)
	{
		System.out.println("[info] " + message);
	}
}
