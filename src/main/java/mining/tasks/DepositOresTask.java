package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Depositing ores", priority = 19, blocking = true)
public class DepositOresTask extends MiningBaseTask
{
	private static final String interactAction = decrypt("", "");

	private final int depositIds[] = {453, 12012, 444, 447, 449, 451, 1623, 1621, 1619, 1617, 1631};

	@Inject
	public DepositOresTask(SquireMinerConfig config, SquireMiner squireMiner, ResourceTracker resourceTracker)
	{
		super(config, squireMiner, resourceTracker);
	}

	// Blowfish-decrypts a Base64 string with a digest of the key; null on failure
	private static String decrypt(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean execute()
	{
		if (!resourceTracker.isThresholdReached())
		{
			return false;
		}

		boolean inventoryContainsOres = Inventory.contains(item -> ResourceTracker.oreIds.contains(item.getId()));

		if (!inventoryContainsOres)
		{
			if (resourceTracker.getTotal() == 0)
			{
				resourceTracker.setThresholdReached(false);
			}

			return false;
		}

		if (Inventory.contains(12011))
		{
			Inventory.dropAll(12011);
			return true;
		}

		if (DepositBox.isOpen())
		{
			DepositBox.depositAllItems(depositIds);
			return true;
		}

		TileObject depositBox = TileObjects.getNearest(25937);

		if (depositBox == null)
		{
			return false;
		}

		if (!Reachable.isInteractable(depositBox))
		{
			Movement.walkTo(depositBox);
			return true;
		}

		if (Movement.shouldWalk())
		{
			depositBox.interact(interactAction);
		}

		return true;
	}
}
