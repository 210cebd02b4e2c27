// Stand-in for the game client (see README): does the client's part in loading, starting, ticking
// and stopping a plug-in. Usage: Launcher [key=value ...] [ticks]
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.SquireMiner;

import java.util.Arrays;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

public class Launcher
{
	private final Client client;
	private final SquirePlugin plugin;
	private final Injector injector;

	// Loads the plug-in into the given world, with config values as key=value
	public <T extends SquirePlugin> Launcher(Client client, Class<T> type, String... config) throws ReflectiveOperationException
	{
		this.client = client;
		Static.setClient(client);
		T instance = type.getDeclaredConstructor().newInstance();
		this.plugin = instance;
		this.injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(type).toInstance(instance);
		}, instance);
		for (String value : config)
		{
			String[] pair = value.split("=", 2);
			injector.getInstance(ConfigManager.class).setConfiguration(pair[0], pair[1]);
		}
	}

	public Injector getInjector()
	{
		return injector;
	}

	public void start()
	{
		injector.getInstance(EventBus.class).register(plugin);
		plugin.startUp();
	}

	public void post(Object event)
	{
		injector.getInstance(EventBus.class).post(event);
	}

	public void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++)
		{
			client.tickCount++;
			post(new GameTick());
		}
	}

	public void stop()
	{
		plugin.shutDown();
		injector.getInstance(EventBus.class).unregister(plugin);
	}

	public static void main(String[] args) throws ReflectiveOperationException
	{
		int ticks = args.length > 0 && !args[args.length - 1].contains("=") ? Integer.parseInt(args[args.length - 1]) : 1;
		String[] config = Arrays.stream(args).filter(arg -> arg.contains("=")).toArray(String[]::new);
		// A client that has logged in, standing in Lumbridge with the map region of its tile loaded
		Client client = new Client();
		WorldPoint lumbridge = new WorldPoint(3222, 3218, 0);
		client.localPlayer = new Player(lumbridge);
		client.mapRegions = new int[]{(lumbridge.getX() >> 6) << 8 | lumbridge.getY() >> 6};
		Launcher launcher = new Launcher(client, SquireMiner.class, config);
		launcher.start();
		System.out.println("started, " + launcher.plugin.getTasks().size() + " tasks");
		launcher.tick(ticks);
		launcher.stop();
		System.out.println("stopped after " + ticks + " ticks, " + launcher.client.actions.size() + " actions");
	}
}
