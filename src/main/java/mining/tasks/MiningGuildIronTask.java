package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining guild iron")
public class MiningGuildIronTask extends Task {

	private static final WorldPoint MINING_TILE;
	private static final int[] ROCK_IDS;
	private static String[] actions;
	private final SquireMinerConfig config;

	static {
		initActions();
		MINING_TILE = new WorldPoint(3021, 9721, 0);
		ROCK_IDS = new int[]{11364, 11365};
	}

	private static void initActions() {
		actions = new String[1];
		actions[0] = decryptXor("", "");
	}

	public boolean run() {
		if (config.activity() != MiningActivity.GUILD_IRON) {
			return false;
		}
		if (Inventory.isFull()) {
			return false;
		}
		if (!MINING_TILE.equals(Players.getLocal().getWorldLocation())) {
			if (Movement.shouldWalk()) {
				Movement.walkTo(MINING_TILE);
			}
			return true;
		}
		if (Players.getLocal().isAnimating()) {
			return false;
		}
		final TileObject iron = TileObjects.getFirstSurrounding(MINING_TILE, 2, ROCK_IDS);
		if (iron == null) {
			return false;
		}
		iron.interact(actions[0]);
		sleep(2);
		return true;
	}

	@Inject
	public MiningGuildIronTask(final SquireMinerConfig config) {
		this.config = config;
	}

	// Base64-decodes the text, then XORs each char with the repeating key
	private static String decryptXor(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		final char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			final char c = chars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(result);
	}

}
