// Stand-in for the game client's API (see README): a player or NPC of the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable
{
	private WorldPoint location;
	private int animation = -1;
	private boolean moving;

	protected Actor(WorldPoint location)
	{
		this.location = location;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	/**
	 * A test sets the tile directly; the client's Actor has no such setter, and its tile follows
	 * the game.
	 */
	public void setWorldLocation(WorldPoint location)
	{
		this.location = location;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}
}
