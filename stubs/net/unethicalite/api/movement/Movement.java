// Stand-in for the game client's API (see README): walking and running.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Movement
{
	private Movement()
	{
	}

	// A new walk is due once the local player stands still
	public static boolean shouldWalk()
	{
		return !Static.getClient().getLocalPlayer().isMoving();
	}

	public static void walkTo(WorldPoint destination)
	{
		Static.getClient().act("walk " + destination);
	}

	public static void walkTo(WorldPoint destination, boolean teleport)
	{
		walkTo(destination);
	}

	public static void walkTo(Locatable destination)
	{
		walkTo(destination.getWorldLocation());
	}

	public static void walkTo(int x, int y)
	{
		walkTo(new WorldPoint(x, y, Static.getClient().getLocalPlayer().getWorldLocation().getPlane()));
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.runEnabled = !client.runEnabled;
		client.act("run " + client.runEnabled);
	}
}
