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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing in hopper", priority = 8)
public class DepositTask extends MiningBaseTask
{
	// Obfuscated integer constants, filled in by initConstants()
	private static int[] constants;
	// Decrypted strings, filled in by initStrings()
	private static String[] strings;
	
	@Inject
	public DepositTask(final SquireMinerConfig squireMinerConfig, final SquireMiner squireMiner, final ResourceTracker resourceTracker) {
		super(squireMinerConfig, squireMiner, resourceTracker);
	}
	
	@Override
	public boolean execute() {
		if (isNonZero(this.resourceTracker.shouldDeposit() ? 1 : 0) && !isZero(this.resourceTracker.inTargetRegion() ? 1 : 0)) {
			if (isZero(this.resourceTracker.isHopperEmpty() ? 1 : 0)) {
				return DepositTask.constants[0] != 0;
			}
			if (isNonZero(this.resourceTracker.isOverThreshold() ? 1 : 0)) {
				final int[] array = new int[DepositTask.constants[1]];
				array[DepositTask.constants[0]] = DepositTask.constants[2];
				if (isNonZero(Inventory.contains(array) ? 1 : 0)) {
					final int[] array2 = new int[DepositTask.constants[1]];
					array2[DepositTask.constants[0]] = DepositTask.constants[2];
					Inventory.getFirst(array2).interact(DepositTask.strings[DepositTask.constants[0]]);
					return DepositTask.constants[1] != 0;
				}
			}
			final TileObject depositObject = this.findDepositTarget();
			if (isNull(depositObject)) {
				return DepositTask.constants[0] != 0;
			}
			depositObject.interact(DepositTask.strings[DepositTask.constants[1]]);
			this.sleep(DepositTask.constants[3]);
			return DepositTask.constants[1] != 0;
		}
		else {
			return DepositTask.constants[0] != 0;
		}
	}
	
	// Decrypts a Base64 string with a key built from the digest of the given key
	private static String decryptString(final String base64, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(DepositTask.constants[4], secretKey);
			return new String(instance.doFinal(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static void initConstants() {
		constants = new int[5];
		constants[0] = (114 + 175 - 162 + 126 ^ 7 + 34 - -77 + 45) & (0x4d ^ 0x61 ^ (0x34 ^ 0x46) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = -(~0x2452 & 0x7453) & (~0x114 & 0x7fff);
		constants[3] = 158 + 123 - 104 + 3 ^ 72 + 6 - -32 + 66;
		constants[4] = "  ".length();
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	private static void initStrings() {
		strings = new String[DepositTask.constants[4]];
		strings[DepositTask.constants[0]] = decryptString("", "");
		strings[DepositTask.constants[1]] = decryptString("", "");
	}
	
	static {
		initConstants();
		initStrings();
	}
}
