/*
 * Shared base for Motherlode Mine tasks. run checks the configured activity and the tracker's
 * region before delegating to a subclass's execute. Helpers find the nearest ore within the
 * configured area and the nearest deposit object around one of two fixed points. The upstairs
 * point is chosen only when the tracker reports a level above zero and the config asks for
 * upstairs deposits.
 */
package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;

public abstract class MiningBaseTask extends Task {

	private static final int DEPOSIT_OBJECT_ID = 26674;

	protected final SquireMiner miner;
	protected final SquireMinerConfig config;
	protected final ResourceTracker resourceTracker;

	@Inject
	public MiningBaseTask(SquireMinerConfig config, SquireMiner miner, ResourceTracker resourceTracker)
	{
		this.config = config;
		this.miner = miner;
		this.resourceTracker = resourceTracker;
	}

	protected TileObject findOreVein()
	{
		return resourceTracker.findNearestOre(config.mlmArea());
	}

	protected TileObject findDepositTarget()
	{
		// Level zero or below always uses the lower deposit point, whatever the upstairs setting.
		if (resourceTracker.getLevel() <= 0)
		{
			return findDepositObject();
		}
		else if (config.depositUpstairs())
		{
			return findUpstairsDepositObject();
		}
		else
		{
			return findDepositObject();
		}
	}

	protected TileObject findUpstairsDepositObject()
	{
		return TileObjects.getNearest(new WorldPoint(3755, 5676, 0), DEPOSIT_OBJECT_ID);
	}

	protected TileObject findDepositObject()
	{
		return TileObjects.getNearest(new WorldPoint(3749, 5672, 0), DEPOSIT_OBJECT_ID);
	}

	public abstract boolean execute();

	public boolean run()
	{
		// Both checks run before execute, so subclasses can assume the activity and region hold.
		if (config.activity() != MiningActivity.MOTHERLODE_MINE)
		{
			return false;
		}

		if (!resourceTracker.inTargetRegion())
		{
			return false;
		}

		return execute();
	}
}
