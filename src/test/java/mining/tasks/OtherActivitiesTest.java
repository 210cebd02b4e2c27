/*
 * Drives the miner plug-in through the stub Launcher against a hand-built Client: each test sets
 * the player's tile, scene, items and key=value config, posts ticks or chat events, and compares
 * the Client's recorded action strings. Each run builds a new Launcher, so plug-in and task state
 * start fresh, while the Client and its action list carry over until a test replaces or clears
 * them.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Launcher;
import gg.normetro.mining.SquireMiner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

import org.junit.jupiter.api.Test;

// The tasks' hidden strings are "" or null at run time, and the scene names objects by those values
class OtherActivitiesTest
{
	/**
	 * JUnit makes a new instance per test method; assigning a new Client mid-test drops the
	 * earlier scene, items and actions.
	 */
	private Client world = new Client();

	/**
	 * The player and run flag are set before the Launcher constructor, which hands this Client to
	 * Static and applies each config pair.
	 */
	private Launcher start(WorldPoint at, String... config) throws ReflectiveOperationException
	{
		world.localPlayer = new Player(at);
		world.runEnabled = true;
		Launcher launcher = new Launcher(world, SquireMiner.class, config);
		launcher.start();
		return launcher;
	}

	/**
	 * One tick, so only the plug-in's first decision in a scene shows; the live list is returned,
	 * so tests clear it before reusing the Client.
	 */
	private List<String> run(WorldPoint at, String... config) throws ReflectiveOperationException
	{
		Launcher launcher = start(at, config);
		launcher.tick(1);
		launcher.stop();
		return world.actions;
	}

	/**
	 * nCopies repeats one Item object, and Item has no equals, so each drop removes one reference
	 * by identity; 28 drops empty 28 slots.
	 */
	private void hold(int id, String name, int count)
	{
		world.inventory.addAll(Collections.nCopies(count, new Item(id, name)));
	}

	@Test
	void minesBoneShardsAndDropsThemWhenFull() throws ReflectiveOperationException
	{
		// The cast makes an actions array holding one null, not a null array. The expected text's
		// trailing space means interact got an empty string, not null.
		world.objects.add(new TileObject(41547, "", new WorldPoint(1500, 9850, 0), (String) null));
		assertEquals(List.of("interact object 41547 (1500, 9850, 0) "), run(new WorldPoint(1501, 9850, 0), "activity=BONE_SHARDS"));
		world.actions.clear();
		hold(29381, null, 28);
		assertEquals(Collections.nCopies(28, "drop item 29381"), run(new WorldPoint(1501, 9850, 0), "activity=BONE_SHARDS"));
	}

	@Test
	void minesTheVolcanicAshPile() throws ReflectiveOperationException
	{
		world.objects.add(new TileObject(30985, "Ash pile", new WorldPoint(3794, 3770, 0)));
		assertTrue(run(new WorldPoint(3794, 3771, 0), "activity=VOLCANIC_ASH").get(0).startsWith("interact object 30985 "));
	}

	@Test
	void minesTheAmethystRockThatNoOtherPlayerMinesThenBanksIt() throws ReflectiveOperationException
	{
		world.varbits.put(4465, 1);
		world.objects.add(new TileObject(11388, "Amethyst crystals", new WorldPoint(3007, 9713, 0)));
		world.objects.add(new TileObject(11389, "Amethyst crystals", new WorldPoint(3009, 9712, 0)));
		world.objects.add(new TileObject(11389, "Amethyst crystals", new WorldPoint(3010, 9711, 0)));
		Player miner = new Player(new WorldPoint(3007, 9714, 0));
		// 624 is the rune pickaxe mining animation in AnimationID; this player stands next to the
		// 11388 rock.
		miner.setAnimation(624);
		world.players.add(miner);
		Player diagonal = new Player(new WorldPoint(3010, 9713, 0));
		diagonal.setAnimation(624);
		world.players.add(diagonal);
		// From (3020, 9710) the rock at (3010, 9711) is 10 tiles away and the expected one at
		// (3009, 9712) is 11, so distance alone does not pick it.
		assertEquals(List.of("interact object 11389 (3009, 9712, 0) "), run(new WorldPoint(3020, 9710, 0), "activity=AMETHYST"));

		world = new Client();
		world.objects.add(new TileObject(10583, "Bank chest", new WorldPoint(3013, 9718, 0), "Bank"));
		hold(21347, "", 28);
		assertEquals(List.of("interact object 10583 (3013, 9718, 0) Bank"), run(new WorldPoint(3014, 9718, 0), "activity=AMETHYST"));
	}

	@Test
	void chiselsTheAmethystFromAFullInventoryUntilNoneIsLeft() throws ReflectiveOperationException
	{
		hold(1755, "", 1);
		hold(21347, "", 27);
		// Item 1755 plus 27 of item 21347 fill all 28 slots; ARROWTIPS has ordinal 1, so the
		// production menu option expected is 2.
		Launcher launcher = start(new WorldPoint(3020, 9710, 0), "activity=AMETHYST", "craft=ARROWTIPS");
		launcher.tick(1);
		world.productionOpen = true;
		// remove(int) takes slot 27 by index, leaving 27 items while the production menu is open.
		world.inventory.remove(27);
		launcher.tick(1);
		// Clears slots 1 to 26, so only item 1755 is left; the three ticks that follow add just
		// one action, the rock.
		world.inventory.subList(1, 27).clear();
		world.objects.add(new TileObject(11388, "Amethyst crystals", new WorldPoint(3027, 9705, 0)));
		launcher.tick(3);
		launcher.stop();
		assertEquals(List.of("use item 1755 on item 21347", "choose option 2", "interact object 11388 (3027, 9705, 0) "), world.actions);
	}

	@Test
	void minesGuildIronFromItsTileAndOpensTheBankWhenFull() throws ReflectiveOperationException
	{
		world.objects.add(new TileObject(11364, "Iron rocks", new WorldPoint(3022, 9722, 0)));
		// From 9 tiles east the first step is a walk to the tile diagonal to the iron rock.
		assertEquals(List.of("walk (3021, 9721, 0)"), run(new WorldPoint(3030, 9721, 0), "activity=GUILD_IRON"));
		world.actions.clear();
		assertEquals(List.of("interact object 11364 (3022, 9722, 0) "), run(new WorldPoint(3021, 9721, 0), "activity=GUILD_IRON"));

		world = new Client();
		world.objects.add(new TileObject(10583, "Bank chest", new WorldPoint(3013, 9718, 0), "Bank"));
		hold(440, "", 28);
		assertEquals(List.of("interact object 10583 (3013, 9718, 0) Bank"), run(new WorldPoint(3021, 9721, 0), "activity=GUILD_IRON"));
	}

	@Test
	void minesTheDaeyaltRockThatCanBeMined() throws ReflectiveOperationException
	{
		world.objects.add(new TileObject(39094, "Daeyalt Essence", new WorldPoint(3685, 9756, 2)));
		world.objects.add(new TileObject(39095, "Daeyalt Essence", new WorldPoint(3688, 9755, 2)));
		assertEquals(List.of("interact object 39095 (3688, 9755, 2) null"), run(new WorldPoint(3686, 9756, 2), "activity=DAEYALT"));
	}

	@Test
	void banksTheEssenceAndGoesBackThroughTheTeleportingNpc() throws ReflectiveOperationException
	{
		world.objects.add(new TileObject(10583, "Bank booth", new WorldPoint(3253, 3420, 0), "Bank"));
		hold(7936, "", 28);
		assertEquals(List.of("interact object 10583 (3253, 3420, 0) Bank", "deposit 28 x item 7936"),
			run(new WorldPoint(3253, 3421, 0), "activity=ESSENCE"));

		world = new Client();
		// 12853 is the region of (3253, 3421) by the Launcher's formula: 3253 >> 6 = 50, 50 << 8 =
		// 12800, 3421 >> 6 = 53.
		world.mapRegions = new int[]{12853};
		assertEquals(List.of("walk (3252, 3400, 0)"), run(new WorldPoint(3253, 3421, 0), "activity=ESSENCE"));
		world.actions.clear();
		world.npcs.add(new NPC(2886, new WorldPoint(3253, 3401, 0), (String) null));
		assertEquals(List.of("interact npc 2886 (3253, 3401, 0) null"), run(new WorldPoint(3253, 3403, 0), "activity=ESSENCE"));

		world = new Client();
		hold(1436, "", 28);
		// No map regions and 28 of item 1436: from (3260, 3400) the player walks to (3253, 3421),
		// the tile the earlier run banked from.
		assertEquals(List.of("walk (3253, 3421, 0)"), run(new WorldPoint(3260, 3400, 0), "activity=ESSENCE"));
	}

	@Test
	void withdrawsTheSelectedLoadoutAtTheBankOrLogsWhenItCannot() throws ReflectiveOperationException
	{
		// LOADOUTS is a static map, so this entry stays in place for later tests in the same JVM.
		BankLoadouts.LOADOUTS.put("Superheat", new BankLoadout(Map.of(561, 100)));
		hold(440, "", 28);
		assertEquals(List.of("walk (2653, 3283, 0)"), run(new WorldPoint(2660, 3300, 0), "activity=SUPERHEAT_MINE", "bankLoadout=Superheat"));

		world.actions.clear();
		world.bankOpen = true;
		world.bank.add(new Item(561, "", 100));
		world.stackable.add(561);
		assertEquals(List.of("deposit 28 x item 440", "withdraw 100 x item 561"),
			run(new WorldPoint(2653, 3283, 0), "activity=SUPERHEAT_MINE", "bankLoadout=Superheat"));

		world.actions.clear();
		world.bank.clear();
		world.inventory.clear();
		hold(440, "", 28);
		assertEquals(List.of("deposit 28 x item 440"), run(new WorldPoint(2660, 3300, 0), "activity=SUPERHEAT_MINE", "bankLoadout=Superheat"),
			"no runes in the bank: logged, and no walk");
	}

	@Test
	void hopsToAnotherMembersWorldAfterTheTriggerMessages() throws ReflectiveOperationException
	{
		// 302 is not members and 303 not normal, and the Client starts on 301, so 304 is the only
		// members normal world left to hop to.
		world.worlds.addAll(List.of(new World(301, true, true), new World(302, false, true), new World(303, true, false), new World(304, true, true)));
		Launcher launcher = start(new WorldPoint(3222, 3218, 0), "activity=BONE_SHARDS", "hop=true");
		launcher.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "message"));
		for (int i = 0; i < 4; i++)
		{
			launcher.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "message"));
		}
		launcher.tick(1);
		assertEquals(List.of(), world.actions, "four game messages");
		launcher.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "message"));
		launcher.tick(1);
		assertEquals(List.of("hop 304"), world.actions);
		// Three messages stay below the lowest threshold of 4, so no second hop follows.
		for (int i = 0; i < 3; i++)
		{
			launcher.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "message"));
		}
		launcher.tick(1);
		assertEquals(List.of("hop 304"), world.actions, "the count starts again at the next threshold of 4 to 6");
		launcher.stop();
	}
}
