// Stand-in for the game client's API (see README): a player of the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(WorldPoint location)
	{
		super(location);
	}
}
