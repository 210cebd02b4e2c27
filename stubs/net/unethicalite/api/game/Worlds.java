// Stand-in for the game client's API (see README): the world list and hopping.
package net.unethicalite.api.game;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.World;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.client.Static;

public final class Worlds
{
	private Worlds()
	{
	}

	public static int getCurrentId()
	{
		return Static.getClient().currentWorld;
	}

	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = Static.getClient().worlds.stream().filter(filter).collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(Rand.nextInt(0, worlds.size()));
	}

	public static void hopTo(World world)
	{
		// The world changes at once in this stub, unlike the real client, where a hop completes
		// only after loading.
		Static.getClient().currentWorld = world.getId();
		Static.getClient().act("hop " + world.getId());
	}
}
