package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Restocking")
public class RestockTask extends Task {

	private static String[] actions;
	private final SquireMinerConfig config;

	static {
		initActions();
	}

	@Inject
	public RestockTask(final SquireMinerConfig config) {
		this.config = config;
	}

	@Override
	public boolean run() {
		if (config.activity() != MiningActivity.GRANITE) {
			return false;
		}
		if (Inventory.contains(1823, 1825, 1827, 1829)) {
			return false;
		}
		if (Inventory.getCount(1823) > 20) {
			Inventory.getFirst(1823).interact(actions[0]);
			return false;
		} else {
			final NPC dwarf = NPCs.getNearest(1833);
			if (Shop.isOpen()) {
				if (Shop.getStock(1823) < 20) {
					Shop.sellFive(1824);
					return false;
				}
				if (Shop.getStock(1823) >= 20) {
					Shop.buyFifty(1823);
					return false;
				}
			}
			if (dwarf != null && Reachable.isInteractable(dwarf) && !Shop.isOpen()) {
				dwarf.interact(actions[1]);
				return true;
			}
			if (Inventory.contains(1831)) {
				Inventory.getFirst(1831).interact(actions[2]);
				return true;
			} else {
				Movement.walkTo(new WorldPoint(3176, 2987, 0));
				return true;
			}
		}
	}

	private static void initActions() {
		actions = new String[3];
		actions[0] = decryptDes("", "");
		actions[1] = decryptDes("", "");
		actions[2] = decryptFullDigest("", "");
	}

	// Base64 text decrypted with DES, keyed by the first 8 bytes of the key's digest
	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64 text decrypted with the whole digest of the key as cipher key
	private static String decryptFullDigest(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
