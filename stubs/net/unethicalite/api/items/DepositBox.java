// Stand-in for the game client's API (see README): the deposit box, which deposits into the bank.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public final class DepositBox
{
	private DepositBox()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().depositBoxOpen;
	}

	public static void depositAllItems(int... ids)
	{
		Bank.depositAll(ids);
	}
}
