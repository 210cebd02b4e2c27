// Stand-in for the game client's bank loadouts (see README): a config value that names the
// selected loadout.
package net.runelite.client.plugins.squire.bankloadouts;

import net.runelite.client.plugins.squire.BankLoadouts;

public class LoadoutSelection
{
	private final String selected;

	public LoadoutSelection(String selected)
	{
		this.selected = selected;
	}

	public String getSelected()
	{
		return selected;
	}

	public <T> T selected(Class<T> type)
	{
		return type.cast(BankLoadouts.LOADOUTS.get(selected));
	}
}
