package gg.normetro.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LauncherTest
{
	@Test
	void startsRunsAndStopsTheMinerWithTheGivenConfig() throws ReflectiveOperationException
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			Launcher.main(new String[]{"activity=MOTHERLODE_MINE", "3"});
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("started, 26 tasks"), printed.toString());
		assertTrue(printed.toString().contains("walk (3731, 5660, 0)"), printed.toString());
		assertTrue(printed.toString().contains("stopped after 3 ticks"), printed.toString());
	}
}
