package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing ores", priority = 20, blocking = true)
public class WithdrawOresTask extends MiningBaseTask
{
	private static final int sackObjectId = 26688;
	private final WorldPoint spot = new WorldPoint(3749, 5659, 0);
	private static final String interactAction = xorDecode("", "");

	@Inject
	public WithdrawOresTask(SquireMinerConfig config, SquireMiner squireMiner, ResourceTracker resourceTracker)
	{
		super(config, squireMiner, resourceTracker);
	}

	@Override
	public boolean execute()
	{
		if (!resourceTracker.isThresholdReached())
		{
			return false;
		}

		if (Inventory.contains(12011))
		{
			return false;
		}

		if (!Inventory.isFull() && resourceTracker.getTotal() != 0 && resourceTracker.getHopperCount() <= 1)
		{
			TileObject withdrawSack = TileObjects.getNearest(sackObjectId);

			if (withdrawSack == null)
			{
				return false;
			}

			int distance = withdrawSack.distanceTo(Players.getLocal());

			if (distance > 5)
			{
				Movement.walkTo(spot);
				return true;
			}

			withdrawSack.interact(interactAction);
			return true;
		}

		return false;
	}

	// Decodes a Base64 string XOR-ed with the repeating key
	private static String xorDecode(String data, String key)
	{
		data = new String(Base64.getDecoder()
			.decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
}
