// Stand-in for the game client's API (see README): the menu that asks what to make.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public final class Production
{
	private Production()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().productionOpen;
	}

	public static void chooseOption(int option)
	{
		Client client = Static.getClient();
		client.productionOpen = false;
		client.act("choose option " + option);
	}
}
