// Stand-in for the game client's API (see README): the bank of the world. A bank booth is an object
// with the client's "Bank" action.
package net.unethicalite.api.items;

import java.util.Arrays;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

public final class Bank
{
	private Bank()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	// Opens the nearest reachable bank booth; true when the bank is open
	public static boolean open()
	{
		TileObject booth = TileObjects.getNearest(o -> o.hasAction("Bank") && Reachable.isInteractable(o));
		if (!isOpen() && booth != null)
		{
			booth.interact("Bank");
			Static.getClient().bankOpen = true;
		}
		return isOpen();
	}

	public static void depositAll(int... ids)
	{
		Arrays.stream(ids).forEach(id -> Inventory.give(Static.getClient().bank, id, Integer.MAX_VALUE, "deposit"));
	}

	public static void withdraw(int id, int amount)
	{
		Inventory.take(Static.getClient().bank, id, amount, "withdraw");
	}
}
