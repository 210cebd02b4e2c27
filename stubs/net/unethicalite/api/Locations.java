// Stand-in for the game client's API (see README).
package net.unethicalite.api;

import java.util.Arrays;

import net.unethicalite.client.Static;

public final class Locations
{
	private Locations()
	{
	}

	public static boolean isRegionLoaded(int region)
	{
		return Arrays.stream(Static.getClient().getMapRegions()).anyMatch(loaded -> loaded == region);
	}
}
