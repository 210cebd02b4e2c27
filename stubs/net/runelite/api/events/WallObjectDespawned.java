// Stand-in for the game client's API (see README): an event the client posts.
package net.runelite.api.events;

import net.runelite.api.WallObject;

public class WallObjectDespawned
{
	private final WallObject wallObject;

	public WallObjectDespawned(WallObject wallObject)
	{
		this.wallObject = wallObject;
	}

	public WallObject getWallObject()
	{
		return wallObject;
	}
}
