/*
 * Runs the launcher's main for three ticks of granite with nothing held and checks the captured
 * output: the start line, one walk per tick to the same tile, and the stop summary.
 */
package gg.normetro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class LauncherTest
{
	@Test
	void startsRunsAndStopsTheMinerWithTheGivenConfig() throws ReflectiveOperationException
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is restored in finally, so a failing run can't leave later output in the
		// buffer.
		System.setOut(new PrintStream(printed, true));
		try
		{
			Launcher.main(new String[]{"activity=GRANITE", "3"});
		}
		finally
		{
			System.setOut(out);
		}
		// No waterskins held, so it walks to the Shantay pass for them
		assertEquals(List.of("started, 26 tasks", "walk (3198, 2843, 0)", "walk (3198, 2843, 0)", "walk (3198, 2843, 0)",
			"stopped after 3 ticks, 3 actions"), printed.toString().lines().toList());
	}
}
