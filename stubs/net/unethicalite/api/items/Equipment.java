// Stand-in for the game client's API (see README): the items the local player wears.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public final class Equipment
{
	private Equipment()
	{
	}

	public static boolean contains(int... ids)
	{
		return Static.getClient().equipment.stream().anyMatch(Inventory.ids(ids));
	}
}
