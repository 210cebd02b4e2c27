// Stand-in for the game client's API (see README): the open chat dialog.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public final class Dialog
{
	private Dialog()
	{
	}

	public static boolean isOpen()
	{
		return Static.getClient().dialogOpen;
	}

	public static boolean canContinue()
	{
		return Static.getClient().dialogCanContinue;
	}

	public static void continueSpace()
	{
		Client client = Static.getClient();
		client.dialogOpen = false;
		client.dialogCanContinue = false;
		client.act("continue dialog");
	}
}
