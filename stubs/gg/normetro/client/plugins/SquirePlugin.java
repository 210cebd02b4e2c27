// Stand-in for the game client's plug-in framework (see README): a plug-in that runs its tasks on
// each game tick.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public abstract class SquirePlugin implements Module
{
	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	private final List<Task> running = new ArrayList<>();

	private int skipTicks;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp()
	{
		onStart();
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			running.add(task);
			if (task.getDesc().register())
			{
				eventBus.register(task);
			}
		}
		// A stable sort: equal priorities stay in list order
		running.sort(Comparator.comparingInt((Task task) -> task.getDesc().priority()).reversed());
	}

	public void shutDown()
	{
		onStop();
		running.forEach(eventBus::unregister);
		running.clear();
	}

	public List<Task> getTasks()
	{
		return running;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		for (Task task : running)
		{
			skipTicks = Math.max(skipTicks, task.takeSleep());
		}
		if (skipTicks > 0)
		{
			skipTicks--;
			return;
		}
		for (Task task : running)
		{
			if (task.run() && task.getDesc().blocking())
			{
				return;
			}
		}
	}
}
