/*
 * Starts mining an ore vein and keeps mining it, holding the chosen vein in a WallObjectTracker.
 * The animation subscriber records whether the local player is idle and the tick when idleness
 * began. execute reads that state to drop a vein once the player has stood idle long enough, then
 * picks the nearest reachable vein, interacts with it and sleeps. execute is reached through
 * MiningBaseTask.run and declines to act while the resource tracker reports busy, a deposit is due
 * or a threshold is reached, or while the inventory is full.
 */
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

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Ore Vein", priority = 5, blocking = true, register = true)
public class MineOreVeinTask extends MiningBaseTask
{
	private static final String INTERACT_ACTION = decrypt("", "");

	public static final int ANIMATION_ID = 832;

	/**
	 * Holds the vein being mined; null means a new one is searched for on the next execute.
	 */
	private final WallObjectTracker wallObjectTracker;
	private boolean idle;
	private int idleSinceTick;
	private final Client client;

	@Inject
	public MineOreVeinTask(SquireMinerConfig config, SquireMiner miner, ResourceTracker resourceTracker, WallObjectTracker wallObjectTracker, Client client)
	{
		super(config, miner, resourceTracker);
		this.wallObjectTracker = wallObjectTracker;
		this.client = client;
	}

	// Tracks when the local player stopped animating
	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		Actor actor = event.getActor();
		if (actor == null || actor != Players.getLocal())
		{
			return;
		}

		if (actor.getAnimation() == -1)
		{
			// The tick is stored so execute can measure how long the player has been idle.
			this.idleSinceTick = this.client.getTickCount();
			this.idle = true;
		}
		else
		{
			this.idle = false;
		}
	}

	@Override
	public boolean execute()
	{
		if (Players.getLocal() == null || resourceTracker.isBusy())
		{
			return false;
		}

		if (Inventory.isFull())
		{
			return false;
		}

		if (resourceTracker.shouldDeposit() || resourceTracker.isThresholdReached())
		{
			return false;
		}

		// Drop the current vein after being idle for 6 ticks
		if (this.idle && this.client.getTickCount() - this.idleSinceTick >= 6)
		{
			// Clearing the target makes the code below search for a new vein in this same call.
			this.wallObjectTracker.setTrackedObject(null);
			// Restarting the idle timer stops a drop on every following call: idle from tick 100
			// drops at 106, then not again before 112.
			this.idleSinceTick = this.client.getTickCount();
		}
		TileObject target = this.wallObjectTracker.getTrackedObject();

		if (target == null)
		{
			TileObject vein = findOreVein();
			if (vein == null || !Reachable.isInteractable(vein))
			{
				return false;
			}
			// Tracked before interacting so later calls skip the search and keep the same vein
			// instead of clicking again.
			this.wallObjectTracker.setTrackedObject(vein);
			vein.interact(INTERACT_ACTION);
			sleep(2);
			return true;
		}
		else if (!Reachable.isInteractable(target))
		{
			this.wallObjectTracker.setTrackedObject(null);
			return false;
		}

		// A tracked, reachable vein returns true without a new click.
		return true;
	}

	// Blowfish-decrypts Base64 text with a key derived from the digest of the given key
	private static String decrypt(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Any failure is printed and yields null rather than throwing.
		return null;
	}
}
