// Stand-in for the game client's bank loadouts (see README): a named set of items to hold.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Map;

public class BankLoadout
{
	// Item id to the amount of it that the loadout holds
	private final Map<Integer, Integer> items;

	public BankLoadout(Map<Integer, Integer> items)
	{
		this.items = items;
	}

	public Map<Integer, Integer> getItems()
	{
		return items;
	}
}
