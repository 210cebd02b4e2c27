// Stand-in for the game client's API (see README): the objects of the world, nearest to the local
// player or to a given tile; names match as they are, null included.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class TileObjects
{
	private TileObjects()
	{
	}

	private static Predicate<TileObject> ids(int... ids)
	{
		return o -> Arrays.stream(ids).anyMatch(id -> id == o.getId());
	}

	private static Predicate<TileObject> names(String... names)
	{
		return o -> Arrays.asList(names).contains(o.getName());
	}

	public static List<TileObject> getAll(Predicate<TileObject> filter)
	{
		return Static.getClient().objects.stream().filter(filter).collect(Collectors.toList());
	}

	public static List<TileObject> getAll(String... names)
	{
		return getAll(names(names));
	}

	public static List<TileObject> getAt(WorldPoint tile, int... ids)
	{
		return getAll(ids(ids).and(o -> o.getWorldLocation().equals(tile)));
	}

	public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter)
	{
		return getAll(filter).stream().min(Comparator.comparingInt(o -> o.distanceTo(from))).orElse(null);
	}

	public static TileObject getNearest(WorldPoint from, int... ids)
	{
		return getNearest(from, ids(ids));
	}

	public static TileObject getNearest(WorldPoint from, String... names)
	{
		return getNearest(from, names(names));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(ids(ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(names(names));
	}

	// The first object of the ids within the given distance of the tile
	public static TileObject getFirstSurrounding(WorldPoint tile, int distance, int... ids)
	{
		return getAll(ids(ids).and(o -> o.distanceTo(tile) <= distance)).stream().findFirst().orElse(null);
	}
}
