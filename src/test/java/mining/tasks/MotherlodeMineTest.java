/*
 * Runs the Motherlode tasks on a fake client set in region 14936 and checks the recorded actions
 * and the ResourceTracker's counts. The cases cover mining the nearest vein, carrying pay-dirt to
 * either hopper, searching a full sack and using the deposit box, and keeping to the chosen floor.
 * They also cover walking and climbing, fetching a hammer for a strut, the deposit threshold, the
 * hopper animation, and moving on from a vein.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Launcher;
import gg.normetro.mining.SquireMiner;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.WallObjectDespawned;

import org.junit.jupiter.api.Test;

// The tasks' hidden strings are "" or null at run time, and the scene names objects by those values
class MotherlodeMineTest
{
	/**
	 * The item id the ResourceTracker counts in the inventory.
	 */
	private static final int PAY_DIRT = 12011;

	private final Client world = new Client();

	private Launcher start(WorldPoint at, String... config) throws ReflectiveOperationException
	{
		world.localPlayer = new Player(at);
		// 14936 is one of the tracker's nine target regions, so inTargetRegion holds in every
		// test.
		world.mapRegions = new int[]{14936};
		Launcher launcher = new Launcher(world, SquireMiner.class, config);
		launcher.start();
		return launcher;
	}

	private void fill(int id, int count)
	{
		// Adds a separate Item instance for each slot.
		for (int i = 0; i < count; i++)
		{
			world.inventory.add(new Item(id, ""));
		}
	}

	@Test
	void minesTheNearestVeinThenCarriesThePayDirtToTheHopper() throws ReflectiveOperationException
	{
		world.objects.add(new TileObject(26661, "", new WorldPoint(3733, 5660, 0)));
		world.objects.add(new TileObject(26661, "", new WorldPoint(3740, 5665, 0)));
		world.objects.add(new TileObject(26674, "Hopper", new WorldPoint(3748, 5672, 0)));
		Launcher launcher = start(new WorldPoint(3731, 5660, 0), "activity=MOTHERLODE_MINE");

		// The first tick clicks the nearer of the two veins, at (3733, 5660), two tiles from the
		// start.
		launcher.tick(1);
		assertEquals(List.of("interact object 26661 (3733, 5660, 0) null"), world.actions);

		fill(PAY_DIRT, 28);
		// 28 pay-dirt fill the inventory, and the event makes the tracker count them before the
		// tasks head for the hopper.
		launcher.post(new ItemContainerChanged(93));
		launcher.tick(3);
		assertEquals("walk (3748, 5672, 0)", world.actions.get(world.actions.size() - 1));

		world.localPlayer.setWorldLocation(new WorldPoint(3748, 5670, 0));
		launcher.tick(1);
		assertEquals("interact object 26674 (3748, 5672, 0) null", world.actions.get(world.actions.size() - 1));
		launcher.stop();

		world.objects.add(new TileObject(26674, "Hopper", new WorldPoint(3756, 5677, 0)));
		// On the upper floor with depositUpstairs set, the hopper at (3756, 5677) is used even
		// though the lower one is still in the scene.
		launcher = start(new WorldPoint(3756, 5679, 0), "activity=MOTHERLODE_MINE", "mlmArea=UPPER_FLOOR", "depositUpstairs=true");
		launcher.tick(1);
		assertEquals("interact object 26674 (3756, 5677, 0) null", world.actions.get(world.actions.size() - 1), "the upper hopper");
		launcher.stop();
	}

	@Test
	void searchesTheFullSackThenDepositsTheOresAtTheDepositBox() throws ReflectiveOperationException
	{
		// 108 in the sack equals the small-sack threshold, so the tasks walk to the sack and
		// search it.
		world.varbits.put(5558, 108);
		world.objects.add(new TileObject(26688, "Sack", new WorldPoint(3748, 5659, 0)));
		world.objects.add(new TileObject(25937, "Bank deposit box", new WorldPoint(3759, 5664, 0)));
		Launcher launcher = start(new WorldPoint(3731, 5660, 0), "activity=MOTHERLODE_MINE");

		launcher.tick(1);
		world.localPlayer.setWorldLocation(new WorldPoint(3749, 5659, 0));
		launcher.tick(1);
		assertEquals(List.of("walk (3749, 5659, 0)", "interact object 26688 (3748, 5659, 0) "), world.actions);

		// The 28 ores of item 447 then go into the box as one banked stack of 28, which empties
		// the inventory.
		fill(447, 28);
		launcher.tick(1);
		world.depositBoxOpen = true;
		launcher.tick(1);
		assertEquals("interact object 25937 (3759, 5664, 0) null", world.actions.get(2));
		assertEquals(28, world.bank.get(0).getQuantity());
		assertTrue(world.inventory.isEmpty());
		launcher.stop();
	}

	@Test
	void clicksOnlyTheVeinsOfTheChosenFloor() throws ReflectiveOperationException
	{
		// Each floor's run clicks the vein inside its own rectangle: (3750, 5670) for the lower
		// floor and (3750, 5676) for the upper; the start tile at y 5674 lies in neither.
		world.varbits.put(2086, 1);
		world.objects.add(new TileObject(26661, "", new WorldPoint(3750, 5676, 0)));
		world.objects.add(new TileObject(26661, "", new WorldPoint(3750, 5670, 0)));
		start(new WorldPoint(3750, 5674, 0), "activity=MOTHERLODE_MINE").tick(1);
		start(new WorldPoint(3750, 5674, 0), "activity=MOTHERLODE_MINE", "mlmArea=UPPER_FLOOR").tick(1);
		assertEquals(List.of("interact object 26661 (3750, 5670, 0) null", "interact object 26661 (3750, 5676, 0) null"), world.actions);
	}

	@Test
	void walksToAVeinOutOfReachAndClimbsToTheUpperFloor() throws ReflectiveOperationException
	{
		world.objects.add(new TileObject(26661, "", new WorldPoint(3735, 5650, 0)));
		// A blocked vein can't be interacted with, so the task walks to the lower floor's tile
		// after switching run on.
		world.blocked.add(new WorldPoint(3735, 5650, 0));
		Launcher launcher = start(new WorldPoint(3745, 5665, 0), "activity=MOTHERLODE_MINE");
		launcher.tick(1);
		assertEquals(List.of("run true", "walk (3731, 5660, 0)"), world.actions);
		launcher.stop();

		world.actions.clear();
		world.objects.add(new TileObject(19044, "Ladder", new WorldPoint(3755, 5673, 0)));
		// Heading for the upper floor from below, the ladder is the first thing clicked.
		launcher = start(new WorldPoint(3745, 5665, 0), "activity=MOTHERLODE_MINE", "mlmArea=UPPER_FLOOR");
		launcher.tick(1);
		assertEquals("interact object 19044 (3755, 5673, 0) null", world.actions.get(0));
		launcher.stop();
	}

	@Test
	void fetchesAHammerThenHammersABrokenStrut() throws ReflectiveOperationException
	{
		// The struts are counted by one hidden name (null) and hammered by another ("")
		world.objects.add(new TileObject(26670, null, new WorldPoint(3742, 5668, 0)));
		world.objects.add(new TileObject(26670, null, new WorldPoint(3742, 5665, 0)));
		world.objects.add(new TileObject(26670, "", new WorldPoint(3742, 5668, 0)));
		world.objects.add(new TileObject(357, null, new WorldPoint(3752, 5674, 0)));
		fill(PAY_DIRT, 28);
		// The deposit animation moves the 28 held pay-dirt into the hopper count, so strut repair
		// mode is on when the inventory is then emptied.
		Launcher launcher = start(new WorldPoint(3745, 5668, 0), "activity=MOTHERLODE_MINE");
		world.localPlayer.setAnimation(832);
		launcher.post(new AnimationChanged(world.localPlayer));
		world.localPlayer.setAnimation(-1);
		world.inventory.clear();

		launcher.tick(1);
		world.localPlayer.setWorldLocation(new WorldPoint(3752, 5672, 0));
		launcher.tick(1);
		world.inventory.add(new Item(2347, "Hammer"));
		launcher.tick(1);
		world.localPlayer.setWorldLocation(new WorldPoint(3743, 5668, 0));
		launcher.tick(1);
		// Without a hammer the task walks to object 357 and uses it; once a hammer is held, it
		// walks beside the strut and hammers it.
		assertEquals(List.of("walk (3752, 5673, 0)", "interact object 357 (3752, 5674, 0) null",
			"walk (3741, 5667, 0)", "interact object 26670 (3742, 5668, 0) null"), world.actions);
		launcher.stop();
	}

	@Test
	void thePayDirtIsDepositedOnceTheLoadIsFullOrTheSackAndLoadReachTheThreshold() throws ReflectiveOperationException
	{
		ResourceTracker resourceTracker = start(new WorldPoint(3745, 5665, 0)).getInjector().getInstance(ResourceTracker.class);
		// Set after start, since the sack varbit is read live on each call.
		world.varbits.put(5558, 100);
		assertFalse(resourceTracker.shouldDeposit(), "no pay-dirt to deposit");
		fill(PAY_DIRT, 8);
		resourceTracker.onItemContainerChanged(new ItemContainerChanged(93));
		assertTrue(resourceTracker.shouldDeposit(), "sack and load make 108");
		world.varbits.put(5556, 1);
		// Varbit 5556 at 1 raises the threshold to 189, so 108 is no longer enough.
		assertFalse(resourceTracker.shouldDeposit(), "the larger sack takes 189");
		fill(PAY_DIRT, 20);
		// The 20 extra make 28 held with no new event; the full inventory alone decides.
		assertTrue(resourceTracker.shouldDeposit(), "a full load");
	}

	@Test
	void theHopperAnimationMovesTheLoadIntoTheCountAndChecksTheThreshold() throws ReflectiveOperationException
	{
		fill(PAY_DIRT, 28);
		world.varbits.put(5558, 70);
		Launcher launcher = start(new WorldPoint(3745, 5665, 0));
		ResourceTracker resourceTracker = launcher.getInjector().getInstance(ResourceTracker.class);
		// The sack changes to 81 after start, and the threshold check on the local animation reads
		// this live value.
		world.varbits.put(5558, 81);
		Player other = new Player(new WorldPoint(3746, 5665, 0));
		other.setAnimation(832);
		launcher.post(new AnimationChanged(other));
		// Container 94 is not the inventory, so the held count of 28 is kept.
		launcher.post(new ItemContainerChanged(94));
		assertEquals(0, resourceTracker.getHopperCount(), "another player's animation");
		assertFalse(resourceTracker.isThresholdReached());

		world.localPlayer.setAnimation(832);
		launcher.post(new AnimationChanged(world.localPlayer));
		assertEquals(28, resourceTracker.getHopperCount());
		assertEquals(0, resourceTracker.getInventoryCount());
		// 81 in the sack plus 28 in the hopper makes 109, past the 108 threshold.
		assertTrue(resourceTracker.isThresholdReached(), "81 in the sack and 28 in the hopper");
	}

	@Test
	void movesOnFromAVeinThatDespawnsOrAfterSixIdleTicks() throws ReflectiveOperationException
	{
		WallObject first = new WallObject(26661, "", new WorldPoint(3733, 5660, 0));
		world.objects.addAll(List.of(first, new WallObject(26662, "", new WorldPoint(3736, 5660, 0))));
		Launcher launcher = start(new WorldPoint(3731, 5660, 0), "activity=MOTHERLODE_MINE");
		// Four ticks on the first vein and then the animation stops. Five idle ticks keep the
		// single click, and the sixth clicks the same vein again.
		launcher.tick(4);
		world.localPlayer.setAnimation(-1);
		launcher.post(new AnimationChanged(world.localPlayer));
		launcher.tick(5);
		assertEquals(1, world.actions.size(), "still on the vein");
		launcher.tick(1);
		assertEquals(List.of("interact object 26661 (3733, 5660, 0) null", "interact object 26661 (3733, 5660, 0) null"), world.actions);

		world.objects.remove(first);
		// Once the vein despawns, the next one, id 26662 at (3736, 5660), is clicked.
		launcher.post(new WallObjectDespawned(first));
		launcher.tick(4);
		assertEquals("interact object 26662 (3736, 5660, 0) null", world.actions.get(2));
		launcher.stop();
	}
}
