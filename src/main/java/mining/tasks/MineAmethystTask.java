package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining amethyst")
public class MineAmethystTask extends Task
{
	// Obfuscated integer constants, filled in by initConstants()
	private static int[] constants;
	private static final List<Integer> rockIds;
	// Decoded strings, filled in by initStrings()
	private static String[] strings;
	private static final WorldPoint secondarySpot;
	private static final WorldPoint primarySpot;
	private final SquireMinerConfig config;
	
	@Inject
	public MineAmethystTask(final SquireMinerConfig config) {
		super();
		this.config = config;
	}
	
	@Override
	public boolean run() {
		if (isNotSame(this.config.activity(), MiningActivity.AMETHYST)) {
			return MineAmethystTask.constants[0] != 0;
		}
		if (isNonZero(Inventory.isFull() ? 1 : 0)) {
			return MineAmethystTask.constants[0] != 0;
		}
		if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
			this.sleep(Rand.nextInt(MineAmethystTask.constants[1], MineAmethystTask.constants[2]));
			return MineAmethystTask.constants[0] != 0;
		}
		WorldPoint worldPoint;
		if (isPositive(Vars.getBit(MineAmethystTask.constants[3]))) {
			worldPoint = MineAmethystTask.primarySpot;
			"".length();
			if (" ".length() <= -" ".length()) {
				return ((0x67 ^ 8 ^ (0x98 ^ 0xbc)) & (133 + 81 - 109 + 124 ^ 31 + 28 - -33 + 82 ^ -" ".length()) & 1)
						!= 0;
			}
		}
		else {
			worldPoint = MineAmethystTask.secondarySpot;
		}
		// Nearest matching rock that nobody else is mining right next to and that can be interacted with
		final TileObject nearest = TileObjects.getNearest(worldPoint, object -> {
			final boolean b;
			if (isNonZero(MineAmethystTask.rockIds.contains(object.getId()) ? 1 : 0) && isNonZero(Players.getAll(player -> {
				int n;
				if (isNonZero(player.isAnimating() ? 1 : 0) && isZero(Float.compare(player.getWorldLocation().distanceToHypotenuse(object.getWorldLocation()), 1.0f))) {
					n = MineAmethystTask.constants[4];
					"".length();
					if ((0xa9 ^ 0xad) < "   ".length()) {
						return ((0x75 ^ 0x49) & ~(0xa2 ^ 0x9e) & 1) != 0;
					}
				}
				else {
					n = MineAmethystTask.constants[0];
				}
				return (n & " ".length()) != 0x0;
			}).isEmpty() ? 1 : 0) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
				b = (MineAmethystTask.constants[4] != 0);
				"".length();
				if ("  ".length() <= 0) {
					return ((0x64 ^ 0x77) & ~(0x79 ^ 0x68) & " ".length()) != 0x0;
				}
			}
			else {
				b = (MineAmethystTask.constants[0] != 0);
			}
			return b;
		});
		if (isNull(nearest)) {
			return MineAmethystTask.constants[0] != 0;
		}
		nearest.interact(MineAmethystTask.strings[MineAmethystTask.constants[0]]);
		return MineAmethystTask.constants[4] != 0;
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static boolean isNotSame(final Object o, final Object o2) {
		return o != o2;
	}
	
	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeString(String str, final String s) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s.toCharArray();
		int index = MineAmethystTask.constants[0];
		final char[] charArray2 = str.toCharArray();
		final int length = charArray2.length;
		int index2 = MineAmethystTask.constants[0];
		while (isLessThan(index2, length)) {
			final char c = charArray2[index2];
			sb.append((char)(c ^ charArray[index % charArray.length]));
			"".length();
			++index;
			++index2;
			"".length();
			if ("   ".length() <= 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}
	
	private static void initConstants() {
		constants = new int[11];
		constants[0] = (0x6a ^ 0xd ^ (0xb5 ^ 0xc2)) & (105 + 53 - 123 + 100 ^ 40 + 3 - 14 + 122 ^ -" ".length());
		constants[1] = 0xce ^ 0xc6;
		constants[2] = 0x10 ^ 0x1f;
		constants[3] = ~0x4a88 & 0x5bf9;
		constants[4] = " ".length();
		constants[5] = ~0x5040 & 0x5bff;
		constants[6] = ~0x1006 & 0x35f6;
		constants[7] = ~0x2000 & 0x2bd3;
		constants[8] = ~0x4206 & 0x67ee;
		constants[9] = -(~0xa62 & 0x5ae6) & (~0x100 & 0x7dff);
		constants[10] = ~0x5182 & 0x7dff;
	}
	
	static {
		initConstants();
		initStrings();
		primarySpot = new WorldPoint(MineAmethystTask.constants[5], MineAmethystTask.constants[6], MineAmethystTask.constants[0]);
		secondarySpot = new WorldPoint(MineAmethystTask.constants[7], MineAmethystTask.constants[8], MineAmethystTask.constants[0]);
		rockIds = List.of(MineAmethystTask.constants[9], MineAmethystTask.constants[10]);
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}
	
	private static void initStrings() {
		strings = new String[MineAmethystTask.constants[4]];
		strings[MineAmethystTask.constants[0]] = decodeString("", "");
	}
	
	private static boolean isPositive(final int n) {
		return n > 0;
	}
}
