// Stand-in for the game client's API (see README): an object on a tile and its menu actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint location;
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	/**
	 * Only records the action text in the stub world; the client's interact sends a menu action to
	 * the game.
	 */
	public void interact(String action)
	{
		Static.getClient().act("interact " + this + " " + action);
	}

	@Override
	public String toString()
	{
		return "object " + id + " " + location;
	}
}
