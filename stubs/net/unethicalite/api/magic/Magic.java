// Stand-in for the game client's API (see README).
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public final class Magic
{
	private Magic()
	{
	}

	public static void cast(SpellBook.Lunar spell, int option, boolean wait)
	{
		Static.getClient().act("cast " + spell);
	}
}
