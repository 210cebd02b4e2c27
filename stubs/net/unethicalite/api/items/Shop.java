// Stand-in for the game client's API (see README): the open shop and its stock.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public final class Shop
{
	private Shop()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().shopOpen;
	}

	public static int getStock(int id)
	{
		return Static.getClient().shop.stream().filter(Inventory.ids(id)).mapToInt(item -> item.getQuantity()).sum();
	}

	public static void buyFifty(int id)
	{
		Inventory.take(Static.getClient().shop, id, 50, "buy");
	}

	public static void sellFive(int id)
	{
		Inventory.give(Static.getClient().shop, id, 5, "sell");
	}

	public static void sellFifty(int id)
	{
		Inventory.give(Static.getClient().shop, id, 50, "sell");
	}
}
