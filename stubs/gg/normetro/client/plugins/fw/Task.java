// Stand-in for the game client's plug-in framework (see README): one step the plug-in may take on a
// game tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private int sleepTicks;

	// True when the task acted
	public abstract boolean run();

	// The plug-in's loop skips the next ticks
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	public int takeSleep()
	{
		int ticks = sleepTicks;
		sleepTicks = 0;
		return ticks;
	}

	public TaskDesc getDesc()
	{
		return getClass().getAnnotation(TaskDesc.class);
	}
}
