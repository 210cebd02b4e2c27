package mining.tasks;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

// The Motherlode Mine's floors: where their veins are, and the tiles to walk to for them
public enum Floor
{
	LOWER_FLOOR(new RectangularArea(3714, 5632, 3759, 5672), new WorldPoint(3731, 5660, 0)),
	UPPER_FLOOR(new RectangularArea(3747, 5675, 3772, 5695), new WorldPoint(3757, 5682, 0));

	private final RectangularArea area;
	private final WorldPoint[] tiles;

	Floor(RectangularArea area, WorldPoint... tiles)
	{
		this.area = area;
		this.tiles = tiles;
	}

	public RectangularArea getArea()
	{
		return area;
	}

	public WorldPoint[] getTiles()
	{
		return tiles;
	}
}
