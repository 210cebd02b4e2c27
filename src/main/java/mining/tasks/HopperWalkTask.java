/*
 * Walks the local player toward the deposit target found by the base class, but only when the
 * tracker asks for a deposit and reports the hopper empty. Any continuable dialog is cleared
 * first. execute reads its distance threshold and its return value from a static constants table,
 * which the static initializer fills when the class loads.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Walking to hopper", priority = 10, blocking = true)
public class HopperWalkTask extends MiningBaseTask
{
    @Inject
    public HopperWalkTask(SquireMinerConfig config, SquireMiner miner, ResourceTracker resourceTracker)
    {
        super(config, miner, resourceTracker);
    }

    /**
     * Filled once by the static initializer: index 1 is 3, the distance threshold, and index 2 is
     * 1, read back as the true return value.
     */
    private static int[] constants;

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    @Override
    public boolean execute()
    {
        if (isZero(resourceTracker.shouldDeposit() ? 1 : 0)) {
            return false;
        }

        if (isZero(resourceTracker.isHopperEmpty() ? 1 : 0)) {
            return false;
        }

        Player local = Players.getLocal();
        if (isNull(local)) {
            return false;
        }

        // Clears a pending continue prompt, then carries on in the same call rather than ending
        // the step.
        if (isNonZero(Dialog.isOpen() ? 1 : 0) && isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
        }

        TileObject hopper = findDepositTarget();
        if (isNull(hopper)) {
            return false;
        }

        // Already close enough to the hopper
        if (isLess(hopper.distanceTo(local.getWorldLocation()), constants[1])) {
            return false;
        }

        if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
            Movement.walkTo(hopper);
        }

        // Returns 1 != 0, which is true, whether or not walkTo actually ran.
        return constants[2] != 0;
    }

    static {
        // Runs at class load, so constants is set before any instance's execute reads it.
        initConstants();
    }

    private static void initConstants() {
        (constants = new int[3])[0] = 0;
        constants[1] = "   ".length();
        constants[2] = " ".length();
    }
}
