// Stand-in for the game client's API (see README): the players of the world, the local one included.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	public static List<Player> getAll(Predicate<Player> filter)
	{
		Client client = Static.getClient();
		List<Player> all = new ArrayList<>(client.players);
		all.add(client.getLocalPlayer());
		return all.stream().filter(filter).collect(Collectors.toList());
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		return getAll(filter).stream().min(Comparator.comparingInt(p -> p.distanceTo(getLocal()))).orElse(null);
	}
}
