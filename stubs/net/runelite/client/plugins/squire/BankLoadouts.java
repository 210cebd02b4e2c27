// Stand-in for the game client's bank loadouts (see README): the saved loadouts by name, and
// withdrawing one from the open bank.
package net.runelite.client.plugins.squire;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

public final class BankLoadouts
{
	public static final Map<String, BankLoadout> LOADOUTS = new HashMap<>();

	private BankLoadouts()
	{
	}

	// Deposits what the loadout does not hold, then withdraws what it lacks, up to the given tries
	public static boolean withdrawWithRetries(BankLoadout loadout, int tries)
	{
		if (loadout == null)
		{
			return false;
		}
		Map<Integer, Integer> items = loadout.getItems();
		Bank.depositAll(Inventory.getAll().stream().mapToInt(Item::getId).distinct().filter(id -> !items.containsKey(id)).toArray());
		for (int attempt = 0; attempt < tries && !holds(items); attempt++)
		{
			items.forEach((id, amount) -> Bank.withdraw(id, amount - Inventory.getCount(id)));
		}
		return holds(items);
	}

	private static boolean holds(Map<Integer, Integer> items)
	{
		return items.entrySet().stream().allMatch(e -> Inventory.getCount(e.getKey()) >= e.getValue());
	}
}
