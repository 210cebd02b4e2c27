package mining.tasks;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

// The quarry's mining spots: the rocks' tiles and where to stand for them
public enum MiningSpot
{
	SOUTH_FOUR(new RectangularArea(3164, 2907, 3168, 2912), new WorldPoint(3168, 2912, 0));

	private final RectangularArea area;
	private final WorldPoint location;

	MiningSpot(RectangularArea area, WorldPoint location)
	{
		this.area = area;
		this.location = location;
	}

	public WorldPoint getLocation()
	{
		return location;
	}

	public boolean contains(WorldPoint point)
	{
		return area.contains(point);
	}
}
