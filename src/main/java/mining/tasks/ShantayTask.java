package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

/**
 * Shared entry point for the Shantay tasks. run() screens out the cases that need no action, and
 * subclasses only act through attempt().
 */
public abstract class ShantayTask extends Task {
    protected final SquireMinerConfig config;

    // Bounds of the area checked by isInMiningArea
    protected static final int maxX = 3193;
    protected static final int maxY = 2850;

    protected static final int shantayPassId = 41326;

    protected ShantayTask(SquireMinerConfig config) {
        this.config = config;
    }
    protected boolean isInMiningArea() {
        WorldPoint localWorldPoint = Players.getLocal().getWorldLocation();

        // True unless the player is at or below both bounds
        if ((! (localWorldPoint.getX() <= maxX)) || (localWorldPoint.getY() > maxY)) {

            return true;

        }

        return false;

    }

    protected int countWaterskins() {
        // Sums the counts of all four ids, so zero means none of them is held.
        return Inventory.getCount(1823, 1825, 1827, 1829);
    }

    @Override
    public boolean run() {
        // attempt() is skipped for any activity other than sandstone or granite, for a waterskins
        // setting of 0, and while 26969 is equipped.
        if (config.activity() != MiningActivity.SANDSTONE && config.activity() != MiningActivity.GRANITE) {
            return false;
        }
        if (config.waterskins() == 0) {
            return false;
        }
        if (Equipment.contains(26969)) {
            return false;
        }
        // Holding counted items is not enough to skip on its own. attempt() still runs unless the
        // player is also in the area.
        if (countWaterskins() > 0) {
            if (isInMiningArea()) {
                return false;
            }
        }
        return attempt();
    }

    public abstract boolean attempt();
}
