// Stand-in for the game client's API (see README): the banks the plug-in walks to.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
	/**
	 * Only three banks here, unlike the library's longer list, so getNearest chooses among these
	 * alone.
	 */
	ARDOUGNE_SOUTH_BANK(new RectangularArea(2649, 3280, 2658, 3287)),
	VARROCK_EAST_BANK(new RectangularArea(3250, 3419, 3257, 3423)),
	YANILLE_BANK(new RectangularArea(2609, 3088, 2616, 3097));

	private final RectangularArea area;

	BankLocation(RectangularArea area)
	{
		this.area = area;
	}

	public RectangularArea getArea()
	{
		return area;
	}

	public static BankLocation getNearest()
	{
		return Arrays.stream(values())
			.min(Comparator.comparingInt(bank -> Players.getLocal().distanceTo(bank.getArea().getCenter()))).orElseThrow();
	}
}
