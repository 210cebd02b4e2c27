// Stand-in for the game client's API (see README): an event the client posts.
package net.runelite.api.events;

import net.runelite.api.WallObject;

public class WallObjectSpawned
{
	private final WallObject wallObject;

	public WallObjectSpawned(WallObject wallObject)
	{
		this.wallObject = wallObject;
	}

	public WallObject getWallObject()
	{
		return wallObject;
	}
}
