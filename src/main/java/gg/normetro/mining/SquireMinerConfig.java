/*
 * Holds the miner's settings as default methods, one per keyName. The tests set them by key, as in
 * activity=GRANITE or waterskins=0. By default the activity is the Motherlode Mine on its lower
 * floor, and grinding, chiselling, Humidify and hopping are all off.
 */
package gg.normetro.mining;

import mining.tasks.CraftOption;
import mining.tasks.Floor;
import mining.tasks.MiningActivity;
import mining.tasks.MiningSpot;

import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

public interface SquireMinerConfig
{
	@ConfigItem(keyName = "activity", name = "Activity", description = "What to mine")
	default MiningActivity activity()
	{
		return MiningActivity.MOTHERLODE_MINE;
	}

	@ConfigItem(keyName = "mlmArea", name = "Motherlode floor", description = "The floor of the Motherlode Mine to mine on")
	default Floor mlmArea()
	{
		return Floor.LOWER_FLOOR;
	}

	@ConfigItem(keyName = "depositUpstairs", name = "Deposit upstairs", description = "Use the upper floor's hopper from the upper floor")
	default boolean depositUpstairs()
	{
		return false;
	}

	@ConfigItem(keyName = "area", name = "Quarry spot", description = "Where to mine sandstone")
	default MiningSpot area()
	{
		return MiningSpot.SOUTH_FOUR;
	}

	/**
	 * GraniteMiningTask skips its waterskin check when this is 0. While more than this many of
	 * item 1823 are held, it acts on one of them per call, so with the default of 4 a fifth one
	 * triggers that.
	 */
	@ConfigItem(keyName = "waterskins", name = "Waterskins", description = "Filled waterskins to keep in the desert; 0 for none")
	default int waterskins()
	{
		return 4;
	}

	@ConfigItem(keyName = "humidify", name = "Humidify", description = "Cast Humidify to fill the waterskins")
	default boolean humidify()
	{
		return false;
	}

	@ConfigItem(keyName = "deposit", name = "Use grinder", description = "Deposit sandstone into the grinder")
	default boolean deposit()
	{
		return false;
	}

	@ConfigItem(keyName = "craft", name = "Chisel amethyst", description = "What to chisel the amethyst into")
	default CraftOption craft()
	{
		return CraftOption.DISABLE;
	}

	/**
	 * Each call builds a fresh selection from null rather than sharing one instance.
	 */
	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw for superheating")
	default LoadoutSelection bankLoadout()
	{
		return new LoadoutSelection(null);
	}

	@ConfigItem(keyName = "hop", name = "Hop worlds", description = "Hop worlds after the trigger messages")
	default boolean hop()
	{
		return false;
	}
}
