/*
 * Drives the desert quarry tasks through whole launcher runs on a fake client and checks the
 * actions it records. It covers the granite rock cycle, sandstone and the grinder, Humidify, the
 * water shop and the pass, and the cases where the water tasks stay idle. A test assigns a new
 * client to world before a run that must start empty, since each launcher takes world when it is
 * built.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Launcher;
import gg.normetro.mining.SquireMiner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

// The tasks' hidden strings are "" or null at run time, and the scene names objects by those values
class DesertQuarryTest
{
	/**
	 * IN_QUARRY is one tile from the spot's standing tile at (3168, 2912); OUTSIDE is one tile
	 * from where the tests place the shopkeeper NPC.
	 */
	private static final WorldPoint IN_QUARRY = new WorldPoint(3167, 2912, 0);
	private static final WorldPoint OUTSIDE = new WorldPoint(3190, 2845, 0);

	private Client world = new Client();

	/**
	 * Starts, ticks and stops one launcher and returns the client's own action list, so actions
	 * pile up across runs on the same world unless they are cleared.
	 */
	private List<String> run(int ticks, WorldPoint at, String... config) throws ReflectiveOperationException
	{
		world.localPlayer = new Player(at);
		Launcher launcher = new Launcher(world, SquireMiner.class, config);
		launcher.start();
		launcher.tick(ticks);
		launcher.stop();
		return world.actions;
	}

	private void hold(int id, int count)
	{
		// Adds count entries that are all the same Item instance.
		world.inventory.addAll(Collections.nCopies(count, new Item(id, "")));
	}

	@Test
	void minesTheGraniteCycleRestartingAfterTwelveIdleTicksAndWaitingForADepletedRock() throws ReflectiveOperationException
	{
		// Places rocks on the three x=3165 tiles and on (3167, 2911), the four tiles
		// GraniteMiningTask looks up.
		for (int y = 2908; y <= 2910; y++)
		{
			world.objects.add(new TileObject(11387, "Granite rocks", new WorldPoint(3165, y, 0)));
		}
		world.objects.add(new TileObject(11387, "Granite rocks", new WorldPoint(3167, 2911, 0)));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			// Fourteen ticks from the start tile with waterskins=0, so the water check is skipped;
			// the first rock is clicked three times and the idle restart is logged once.
			run(14, new WorldPoint(3166, 2908, 0), "activity=GRANITE", "waterskins=0");
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals(3, Collections.frequency(world.actions, "interact object 11387 (3165, 2909, 0) null"));
		assertEquals(1, printed.toString().split("\\[info] null", -1).length - 1, "the restart is logged on tick 14");

		world.actions.clear();
		world.runEnabled = true;
		// Index 1 is the rock at (3165, 2909), the cycle's first rock, so firstRock stays empty
		// for one tick until the rock is added back.
		TileObject depleted = world.objects.remove(1);
		Launcher launcher = new Launcher(world, SquireMiner.class, "activity=GRANITE", "waterskins=0");
		launcher.start();
		launcher.tick(1);
		world.objects.add(depleted);
		launcher.tick(1);
		launcher.stop();
		assertTrue(world.actions.contains("interact object 11387 (3165, 2909, 0) null"), "clicked on the tick the depleted rock is back");
	}

	@Test
	void minesSandstoneInsideTheSpotAndFillsTheGrinderWhenFull() throws ReflectiveOperationException
	{
		world.objects.add(new TileObject(11386, "Sandstone rocks", new WorldPoint(3167, 2913, 0)));
		world.objects.add(new TileObject(11386, "Sandstone rocks", new WorldPoint(3165, 2910, 0)));
		// Only the rock inside the spot is clicked, since (3167, 2913) lies past the spot's y
		// range of 2907 to 2912.
		assertEquals(List.of("run true", "interact object 11386 (3165, 2910, 0) "),
			run(1, IN_QUARRY, "activity=SANDSTONE", "waterskins=0"));

		world = new Client();
		world.objects.add(new TileObject(26199, "", new WorldPoint(3152, 2909, 0)));
		world.runEnabled = true;
		// 28 of item 6971 fill the inventory, so with deposit=true the grinder object 26199 is
		// clicked after run is switched off.
		hold(6971, 28);
		assertEquals(List.of("run false", "interact object 26199 (3152, 2909, 0) null"),
			run(6, IN_QUARRY, "activity=SANDSTONE", "waterskins=0", "deposit=true"));
	}

	@Test
	void castsHumidifyWhenItCanElseFetchesWaterskinsThroughTheGate() throws ReflectiveOperationException
	{
		// With varbit 4070 at 2 and these items held, Humidify is cast instead of fetching water.
		world.varbits.put(4070, 2);
		world.inventory.addAll(List.of(new Item(9075, "", 1), new Item(555, "", 3), new Item(554, "", 1), new Item(1831, "")));
		assertEquals(List.of("cast HUMIDIFY"), run(1, IN_QUARRY, "activity=SANDSTONE", "humidify=true"));

		world = new Client();
		world.objects.add(new TileObject(41326, "", new WorldPoint(3304, 3116, 0)));
		// Without those items the sandstone run uses object 41326, and granite with an empty scene
		// walks to (3198, 2843).
		assertTrue(run(1, IN_QUARRY, "activity=SANDSTONE", "humidify=true").get(0).startsWith("interact object 41326 "));
		world = new Client();
		assertEquals(List.of("walk (3198, 2843, 0)"), run(1, IN_QUARRY, "activity=GRANITE"));

		world = new Client();
		world.npcs.add(new NPC(10634, new WorldPoint(3191, 2845, 0)));
		world.inventory.add(new Item(1854, ""));
		world.shopOpen = true;
		world.shop.add(new Item(1823, "", 100));
		// With the shop open, 27 of item 1823 are bought from a stock of 100.
		assertEquals(List.of("buy 27 x item 1823"), run(1, OUTSIDE, "activity=SANDSTONE"));

		world.actions.clear();
		world.objects.add(new TileObject(41326, "", new WorldPoint(3190, 2846, 0)));
		assertTrue(run(1, OUTSIDE, "activity=SANDSTONE").get(0).startsWith("interact object 41326 "));
	}

	// The shopkeeper, the gate or pass, or the walk to them
	private boolean fetchesWater(List<String> actions)
	{
		// Matches by substring, so any action that names the NPC, the object or the walk tile
		// counts.
		return actions.stream().anyMatch(a -> a.contains("10634") || a.contains("41326") || a.contains("(3198, 2843, 0)"));
	}

	@Test
	void theWaterTasksActOnlyForTheQuarryWithWaterskinsWantedAndNoneHeld() throws ReflectiveOperationException
	{
		// Water is fetched only for sandstone with the default waterskins; another activity, or
		// waterskins=0, fetches nothing.
		String[][] configs = {{"activity=SANDSTONE"}, {"activity=BONE_SHARDS"}, {"activity=SANDSTONE", "waterskins=0"}};
		boolean[] fetches = {true, false, false};
		for (int i = 0; i < configs.length; i++)
		{
			world = new Client();
			world.npcs.add(new NPC(10634, new WorldPoint(3191, 2845, 0)));
			assertEquals(fetches[i], fetchesWater(run(1, OUTSIDE, configs[i])), String.join(" ", configs[i]));
		}
		world = new Client();
		world.equipment.add(new Item(26969, ""));
		// Wearing item 26969 counts as having water.
		assertFalse(fetchesWater(run(1, IN_QUARRY, "activity=SANDSTONE")), "wearing 26969");

		world = new Client();
		world.objects.add(new TileObject(41326, "", new WorldPoint(3190, 2846, 0)));
		hold(1829, 1);
		// A held 1829 is enough inside the quarry, but outside it the gate object is still used.
		assertFalse(fetchesWater(run(1, IN_QUARRY, "activity=SANDSTONE")), "holding a waterskin in the quarry");
		world.actions.clear();
		assertTrue(fetchesWater(run(1, OUTSIDE, "activity=SANDSTONE")), "holding one outside");
	}

	@Test
	void restocksWaterskinsFromTheShopWhenNoneAreHeld() throws ReflectiveOperationException
	{
		world.npcs.add(new NPC(1833, new WorldPoint(3170, 2912, 0)));
		// With waterskins=0 and nothing held, the granite run interacts with NPC 1833 next to the
		// quarry.
		assertTrue(run(1, IN_QUARRY, "activity=GRANITE", "waterskins=0").contains("interact npc 1833 (3170, 2912, 0) null"));

		world.actions.clear();
		world.shopOpen = true;
		world.shop.add(new Item(1823, "", 10));
		world.notes.put(1824, 1823);
		world.inventory.add(new Item(1824, "", 30));
		// The 30 noted 1824 are sold five at a time until the shop's stock of 10 reaches 20, then
		// 20 of 1823 are bought, which leaves 20 noted.
		assertEquals(List.of("sell 5 x item 1824", "sell 5 x item 1824", "buy 20 x item 1823"),
			run(3, IN_QUARRY, "activity=GRANITE", "waterskins=0").stream().filter(action -> action.contains(" x item ")).toList(),
			"sells noted skins until the stock is 20, then buys");
		assertEquals(20, world.inventory.get(0).getQuantity(), "the rest of the noted stack");

		world = new Client();
		// With neither the NPC nor the shop present, the run walks to (3176, 2987).
		assertTrue(run(1, IN_QUARRY, "activity=GRANITE", "waterskins=0").contains("walk (3176, 2987, 0)"));
	}
}
