// Stand-in for the game client's API (see README): the spells the plug-in casts.
package net.unethicalite.api.magic;

import java.util.Map;

import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

public final class SpellBook
{
	private static final int SPELLBOOK_VARBIT = 4070;

	private SpellBook()
	{
	}

	public enum Lunar
	{
		// One astral, three water and one fire rune
		HUMIDIFY(Map.of(9075, 1, 555, 3, 554, 1));

		private final Map<Integer, Integer> runes;

		Lunar(Map<Integer, Integer> runes)
		{
			this.runes = runes;
		}

		// On the Lunar spell book, with the runes in the inventory
		public boolean canCast()
		{
			return Vars.getBit(SPELLBOOK_VARBIT) == 2
				&& runes.entrySet().stream().allMatch(rune -> Inventory.getCount(rune.getKey()) >= rune.getValue());
		}
	}
}
