// Stand-in for the game client's API (see README).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	public GameObject(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}
}
