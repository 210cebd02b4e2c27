package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking at guild")
public class BankingAtGuildTask extends Task {

	private static String[] keptItemNames;
	private final SquireMinerConfig config;

	static {
		initStrings();
	}

	@Inject
	public BankingAtGuildTask(final SquireMinerConfig config) {
		this.config = config;
	}

	@Override
	public boolean run() {
		if (config.activity() != MiningActivity.AMETHYST
				&& config.activity() != MiningActivity.GUILD_IRON) {
			return false;
		}
		if (config.craft() != CraftOption.DISABLE
				&& config.activity() == MiningActivity.AMETHYST) {
			return false;
		}
		if (!Inventory.isFull()) {
			return false;
		}
		if (Bank.isOpen()) {
			final Set<Item> seen = new HashSet<>();
			final Iterator<Item> iterator = Inventory.getAll().iterator();
			while (iterator.hasNext()) {
				final Item item = iterator.next();
				if (seen.contains(item)) {
					continue;
				}
				// items whose name contains this text stay in the inventory
				if (item.getName().contains(keptItemNames[0])) {
					continue;
				}
				seen.add(item);
				Bank.depositAll(item.getId());
			}
			return true;
		} else {
			Bank.open();
			return true;
		}
	}

	private static void initStrings() {
		keptItemNames = new String[1];
		keptItemNames[0] = decryptDes("", "");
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

}
