// Stand-in for the game client's API (see README): an NPC of the world and its menu actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	private final int id;
	private final List<String> actions;

	public NPC(int id, WorldPoint location, String... actions)
	{
		super(location);
		this.id = id;
		this.actions = Arrays.asList(actions);
	}

	public int getId()
	{
		return id;
	}

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	public void interact(String action)
	{
		Static.getClient().act("interact " + this + " " + action);
	}

	@Override
	public String toString()
	{
		return "npc " + id + " " + getWorldLocation();
	}
}
