/*
 * Runs the quarry's granite cycle by clicking four rocks of id 11387 on fixed tiles in turn. Each
 * run() call first checks the activity, waterskins, run energy, dialogs, the player and idleness,
 * and only then picks a rock. Chat messages set readyForNextRock when a rock is done and switch
 * resetCycle on or off. Game ticks raise idleTicks, and mining experience sets it back to 0. Every
 * click clears readyForNextRock, so each later step waits for the next message. The string table
 * is filled once at class load and is read by index.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Mining", register = true)
public class GraniteMiningTask extends Task
{
	/**
	 * Filled once in the static block below; the two cipher helpers return null on any exception,
	 * so an entry may be null.
	 */
	private static String[] strings;

	static
	{
		strings = new String[12];
		strings[0] = decryptWithDigestKey("", "");
		strings[1] = decryptDes("", "");
		strings[2] = decryptWithDigestKey("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptXor("", "");
		strings[5] = decryptDes("", "");
		strings[6] = decryptWithDigestKey("", "");
		strings[7] = decryptWithDigestKey("", "");
		strings[8] = decryptDes("", "");
		strings[9] = decryptXor("", "");
		strings[10] = decryptDes("", "");
		strings[11] = decryptXor("", "");
	}

	private final SquireMiner miner;
	private final SquireMinerConfig config;
	/**
	 * Holding any of these ids satisfies the waterskin check in run().
	 */
	private final int[] waterskinIds = { 1823, 1825, 1827, 1829 };
	private int idleTicks = 0;
	private boolean readyForNextRock;
	private boolean resetCycle = true;

	// False while the player shows one of the two tracked animations
	private boolean isNotMiningAnimation(Player player)
	{
		return player.getAnimation() != 5249 && player.getAnimation() != 1248;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		String message = event.getMessage();
		// The rock-done message arms the next click and then sleeps 1 with run on or 2 with run
		// off.
		if (message.contains(strings[7]))
		{
			readyForNextRock = true;
			if (Movement.isRunEnabled())
			{
				sleep(1);
			}
			else
			{
				sleep(2);
			}
		}
		// Two further messages turn resetCycle off and on; if one message holds both, the later
		// check wins and it ends true.
		if (message.contains(strings[8]))
		{
			resetCycle = false;
		}
		if (message.contains(strings[9]))
		{
			resetCycle = true;
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		// Raised every tick and zeroed only by mining experience, so it counts the ticks since the
		// last mining experience drop.
		idleTicks++;
	}

	@Subscribe
	public void onExperienceGained(ExperienceGained event)
	{
		if (event.getSkill() == Skill.MINING)
		{
			idleTicks = 0;
		}
	}

	@Inject
	public GraniteMiningTask(SquireMiner miner, SquireMinerConfig config)
	{
		this.miner = miner;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.GRANITE)
		{
			return false;
		}
		// With waterskins wanted, none of these ids held and item 26969 not worn, it prints a
		// message and returns false without acting.
		if (config.waterskins() != 0 && !Inventory.contains(waterskinIds) && !Equipment.contains(26969))
		{
			System.out.println(strings[0]);
			return false;
		}
		// More of 1823 than the setting, such as 5 with the default 4, makes it interact with one
		// per call and return true.
		if (Inventory.getCount(1823) > config.waterskins())
		{
			Inventory.getFirst(1823).interact(strings[1]);
			return true;
		}
		// With two or fewer free slots and an item whose name holds one string, it drops every
		// item whose name holds another, then goes on to the next checks in the same call.
		if (Inventory.getFreeSlots() <= 2 && Inventory.contains(item -> item.getName().contains(strings[11])))
		{
			Inventory.dropAll(item -> item.getName().contains(strings[10]));
		}
		// Run is switched on only above 10 energy, and the call does nothing else.
		if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 10)
		{
			Movement.toggleRun();
			return true;
		}

		if (Dialog.canContinue())
		{
			Dialog.continueSpace();
			return false;
		}
		Player player = Players.getLocal();

		if (player == null)
		{
			return false;
		}

		// Twelve or more ticks without mining experience, within 15 tiles of the spot's standing
		// tile, log a message and restart the cycle at the first rock.
		if (idleTicks >= 12 && player.distanceTo(MiningSpot.SOUTH_FOUR.getLocation()) <= 15)
		{
			Log.info(strings[2]);
			resetCycle = true;
		}

		// A full inventory, or either tracked animation playing, stops the call before any rock is
		// clicked.
		if (Inventory.isFull() || (player.isAnimating() && !isNotMiningAnimation(player)))
		{
			return false;
		}

		// The rocks are looked up on their fixed tiles on every call. An empty list means that
		// rock is absent and its step is skipped until the rock returns.
		List<TileObject> fourthRock = TileObjects.getAt(new WorldPoint(3165, 2908, 0), 11387);
		List<TileObject> firstRock = TileObjects.getAt(new WorldPoint(3165, 2909, 0), 11387);
		List<TileObject> secondRock = TileObjects.getAt(new WorldPoint(3165, 2910, 0), 11387);
		List<TileObject> thirdRock = TileObjects.getAt(new WorldPoint(3167, 2911, 0), 11387);
		// Only a rock inside the spot counts. If none is found, or the one found can't be
		// interacted with, the player walks to the spot's tile.
		final TileObject nearestRock = TileObjects.getNearest(o -> o.getId() == 11387 && MiningSpot.SOUTH_FOUR.contains(o.getWorldLocation()));
		if (nearestRock == null)
		{
			Movement.walkTo(MiningSpot.SOUTH_FOUR.getLocation());
		}
		else if (!Reachable.isInteractable(nearestRock))
		{
			Movement.walkTo(MiningSpot.SOUTH_FOUR.getLocation());
		}
		else
		{
			// During a reset, an animating player is left to finish before the cycle starts again.
			if (resetCycle && Players.getLocal().isAnimating())
			{
				return false;
			}

			// Rocks are clicked in a fixed cycle; each step waits for readyForNextRock
			final WorldPoint cycleStartTile = new WorldPoint(3166, 2908, 0);
			// The first rock is clicked when the player stands on the start tile with the flag
			// set, when resetCycle is on, or when the player is more than 12 tiles from the start
			// tile. This branch leaves resetCycle as it is, so while it stays on, the first rock
			// is clicked on every call without animation; the three later steps clear it.
			if (!firstRock.isEmpty() && ((getLocalPosition().equals(cycleStartTile) && readyForNextRock)
				|| resetCycle
				|| cycleStartTile.distanceTo2D(getLocalPosition()) > 12))
			{
				sleep(5);
				readyForNextRock = false;
				miner.useInventoryItems();
				firstRock.get(0).interact(strings[3]);
				return false;
			}

			else if (getLocalPosition().equals(new WorldPoint(3166, 2909, 0)) && readyForNextRock && !secondRock.isEmpty())
			{
				readyForNextRock = false;
				resetCycle = false;
				miner.useInventoryItems();
				secondRock.get(0).interact(strings[4]);
				return false;
			}
			else if (getLocalPosition().equals(new WorldPoint(3166, 2910, 0)) && readyForNextRock && !thirdRock.isEmpty())
			{
				readyForNextRock = false;
				resetCycle = false;
				miner.useInventoryItems();
				thirdRock.get(0).interact(strings[5]);
				return false;
			}
			else if (getLocalPosition().equals(new WorldPoint(3167, 2910, 0)) && readyForNextRock && !fourthRock.isEmpty())
			{
				readyForNextRock = false;
				resetCycle = false;
				miner.useInventoryItems();
				fourthRock.get(0).interact(strings[6]);
				return false;
			}
		}
		return true;
	}

	/**
	 * The local player is read again here; run() has already returned false if it was null.
	 */
	private WorldPoint getLocalPosition()
	{
		return Players.getLocal().getWorldLocation();
	}

	/**
	 * Keys DES with the first 8 bytes of a digest of key, decodes encoded from Base64 and decrypts
	 * it as UTF-8. Any exception prints its stack trace and gives null.
	 */
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decryptDes but uses the whole digest as the key and names its algorithms inline;
	 * failures also give null.
	 */
	private static String decryptWithDigestKey(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes encoded, then XORs each char with the key's chars in turn, wrapping around,
	 * so with a 3-char key the fourth char uses key char 0. It catches nothing, so bad Base64
	 * throws instead of giving null.
	 */
	private static String decryptXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder()
			.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int index = 0;
		for (char c : encoded.toCharArray())
		{
			builder.append((char) (c ^ keyChars[index % keyChars.length]));
			index++;
		}
		return String.valueOf(builder);
	}
}
