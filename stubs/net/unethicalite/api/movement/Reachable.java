// Stand-in for the game client's API (see README): a thing can be reached when it stands on the
// local player's plane and on no tile that the world blocks.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.unethicalite.client.Static;

public final class Reachable
{
	private Reachable()
	{
	}

	public static boolean isInteractable(Locatable locatable)
	{
		Client client = Static.getClient();
		return locatable.getWorldLocation().getPlane() == client.getLocalPlayer().getWorldLocation().getPlane()
			&& !client.blocked.contains(locatable.getWorldLocation());
	}
}
