package mining.tasks;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

// Of the daeyalt essence rocks one at a time can be mined, and it shows under its own id
public final class DaeyaltRocks
{
	private static final int ACTIVE_ROCK_ID = 39095;

	private DaeyaltRocks()
	{
	}

	public static TileObject nearest()
	{
		return TileObjects.getNearest(ACTIVE_ROCK_ID);
	}
}
