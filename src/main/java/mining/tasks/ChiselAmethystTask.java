package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Chiseling amethyst", priority = 10, blocking = true)
public class ChiselAmethystTask extends Task
{
	// Obfuscated integer constants, filled in by initConstants()
	private static int[] constants;
	private boolean chiselReady;
	private final SquireMinerConfig config;
	
	@Inject
	public ChiselAmethystTask(final SquireMinerConfig config) {
		super();
		this.chiselReady = ChiselAmethystTask.constants[0] != 0;
		this.config = config;
	}
	
	@Override
	public boolean run() {
		if (isNotSame(this.config.activity(), MiningActivity.AMETHYST)) {
			return ChiselAmethystTask.constants[0] != 0;
		}
		if (isSame(this.config.craft(), CraftOption.DISABLE)) {
			return ChiselAmethystTask.constants[0] != 0;
		}
		if (isNonZero(Inventory.isFull() ? 1 : 0)) {
			this.chiselReady = ChiselAmethystTask.constants[1] != 0;
			"".length();
			if (-" ".length() >= (133 + 1 - 93 + 147 ^ 99 + 17 - 96 + 164)) {
				return ((0x28 ^ 0x5b ^ (5 ^ 0x50)) & (0x2d ^ 0x44 ^ (0x54 ^ 0x1b) ^ -" ".length()) & 1) != 0;
			}
		}
		else {
			final int[] amethystIds = new int[ChiselAmethystTask.constants[1]];
			amethystIds[ChiselAmethystTask.constants[0]] = ChiselAmethystTask.constants[2];
			if (isZero(Inventory.contains(amethystIds) ? 1 : 0)) {
				this.chiselReady = (ChiselAmethystTask.constants[0] != 0);
			}
		}
		if (isZero(this.chiselReady ? 1 : 0)) {
			return ChiselAmethystTask.constants[0] != 0;
		}
		final int[] chiselIds = new int[ChiselAmethystTask.constants[1]];
		chiselIds[ChiselAmethystTask.constants[0]] = ChiselAmethystTask.constants[3];
		final Item chisel = Inventory.getFirst(chiselIds);
		if (isNull(chisel)) {
			return ChiselAmethystTask.constants[0] != 0;
		}
		if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
			this.sleep(Rand.nextInt(ChiselAmethystTask.constants[4], ChiselAmethystTask.constants[5]));
			return ChiselAmethystTask.constants[1] != 0;
		}
		if (isNonZero(Production.isOpen() ? 1 : 0)) {
			Production.chooseOption(this.config.craft().ordinal() + ChiselAmethystTask.constants[1]);
			this.sleep(ChiselAmethystTask.constants[6]);
			return ChiselAmethystTask.constants[1] != 0;
		}
		final int[] amethystIds = new int[ChiselAmethystTask.constants[1]];
		amethystIds[ChiselAmethystTask.constants[0]] = ChiselAmethystTask.constants[2];
		chisel.useOn(Inventory.getFirst(amethystIds));
		return ChiselAmethystTask.constants[1] != 0;
	}
	
	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	private static boolean isNotSame(final Object o, final Object o2) {
		return o != o2;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static void initConstants() {
		constants = new int[7];
		constants[0] = (110 + 121 - 201 + 97 ^ (0x52 ^ 0x71)) & ("   ".length() ^ (0xcf ^ 0x90) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = -(~0x52e0 & 0x7ee5) & (~0 & 0x7f67);
		constants[3] = -(~0x18c & 0x61ad) & (~0x1004 & 0x76ff);
		constants[4] = 0x33 ^ 0x67 ^ (0xfb ^ 0xaa);
		constants[5] = 0x42 ^ 0x4a;
		constants[6] = "  ".length();
	}
	
	static {
		initConstants();
	}
}
