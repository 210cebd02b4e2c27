package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining sandstone")
public class SandstoneMiningTask extends Task {

    public static final int SANDSTONE_ID = 11386;

    private static final String WATERSKIN_ACTION = xorDecode("", "");
    private static final String ROCK_ACTION = xorDecode("", "");

    private final SquireMiner miner;
    private final SquireMinerConfig config;

    @Inject
    public SandstoneMiningTask(SquireMiner miner, SquireMinerConfig config) {
        this.miner = miner;
        this.config = config;
    }

    // Decodes a Base64 string and XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.SANDSTONE) {
            return false;
        }

        if (Inventory.getCount(1823) > config.waterskins()) {
            Inventory.getFirst(1823).interact(WATERSKIN_ACTION);
        }

        Player player = Players.getLocal();
        if (Inventory.isFull() || player == null || player.isAnimating() || player.isMoving()) {
            return false;
        }

        if (!Movement.isRunEnabled() && Movement.getRunEnergy() >= 25) {
            Movement.toggleRun();
        }

        TileObject nextRock = TileObjects.getNearest(x -> x.getId() == SANDSTONE_ID && config.area().contains(x.getWorldLocation()));

        if (nextRock == null) {
            Movement.walkTo(MiningSpot.SOUTH_FOUR.getLocation(), false);
            return true;
        }

        if (Movement.isRunEnabled() && Players.getLocal().distanceTo(nextRock) <= 4) {
            miner.useInventoryItems();
        }

        nextRock.interact(ROCK_ACTION);

        return true;
    }
}
