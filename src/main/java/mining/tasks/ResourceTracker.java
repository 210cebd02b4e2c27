/*
 * Tracks Motherlode pay-dirt (item 12011) in the inventory, the hopper and the sack to decide when
 * to deposit and when to drop. Inventory events set inventoryCount. The local player's deposit
 * animation moves that count into hopperCount and rechecks the threshold, and a matching game
 * message clears hopperCount. The sack count and the larger-sack flag are read live from varbits
 * 5558 and 5556. The threshold is 189 with the larger sack and 108 without, and getTotal adds all
 * three counts against it.
 */
package mining.tasks;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Setter;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@Singleton
public class ResourceTracker
{
	private static final int depositAnimationId;

	private static final String resetMessage = decryptDes("", "");

	private static final String targetObjectName = decryptXor("", "");

	/**
	 * inTargetRegion needs every loaded map region to be one of these nine.
	 */
	private static final Set<Integer> targetRegionIds = ImmutableSet.of(14679,14680,14681,14935,14936,14937,15191,15192,15193);

	private static final int maxThreshold = 189;

	private static final int minThreshold = 108;

	public static final Set<Integer> oreIds = ImmutableSet.of(451,449,447,444,453,12012);

	// Inventory and threshold state
	// total = sack count + inventoryCount + hopperCount
	// on the deposit animation hopperCount takes inventoryCount and inventoryCount is set to 0
	@Setter
	private boolean thresholdReached;
	/**
	 * Both counts start at 0 and change only in the event handlers and in reset().
	 */
	private int hopperCount, inventoryCount;

	private final Client client;

	@Subscribe
	public void onAnimationChanged(AnimationChanged e)
	{

		Actor actor = e.getActor();
		// Any actor that is not an NPC is cast to Player. Only the local player's deposit
		// animation counts, so another player at the hopper leaves the counts alone.
		if (!(actor instanceof NPC))
		{
			Player player = (Player) actor;
			if (player == client.getLocalPlayer())
			{
				if (player.getAnimation() == depositAnimationId)
				{
					// The hopper count is replaced, not added to. For example, 28 held makes
					// hopperCount 28 and inventoryCount 0, and with 81 in the sack the total of
					// 109 passes 108.
					hopperCount = inventoryCount;
					inventoryCount = 0;
					thresholdReached = checkThreshold();
				}
			}
		}
	}

	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged e)
	{
		// Only the inventory container is counted; changes to other containers are ignored.
		if (e.getContainerId() != InventoryID.INVENTORY.getId())
		{
			return;
		}
		// Count of item 12011 in the inventory
		inventoryCount = Inventory.getCount(12011);
	}

	public boolean shouldDrop()
	{
		// With an empty hopper it never drops. A full inventory drops if it holds pay-dirt, or if
		// hopperCount is over 1; so a hopper count of exactly 1 with a full inventory and no
		// pay-dirt does not drop.
		if (isHopperEmpty())
		{
			return false;
		}
		if (Inventory.isFull() && Inventory.contains(12011))
		{
			return true;
		}
		return getHopperCount() > 1 && Inventory.isFull();
	}

	@Subscribe
	public void onChatMessage(ChatMessage e)
	{
		if (e.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}
		String gametext = e.getMessage();
		// A matching game message empties the hopper count; the sack comes from its varbit and
		// needs no reset here.
		if (gametext.contains(resetMessage))
		{
			hopperCount = 0;
		}
	}

	public boolean shouldDeposit()
	{
		if (!Inventory.contains(12011))
		{
			return false;
		}
		// Some pay-dirt must be held, and then either a full inventory or a total at the threshold
		// deposits. For example, 100 in the sack and 8 held make 108, which deposits with the
		// small sack but not with the larger one (189).
		return Inventory.contains(12011) && Inventory.isFull() || getTotal() >= getThreshold();
	}

	public boolean isHopperEmpty()
	{
		return getHopperCount() == 0;
	}

	public int getTotal()
	{
		return getSackCount() + getInventoryCount() + getHopperCount();
	}

	public boolean isOverThreshold()
	{
		// Only a total strictly past the threshold counts; at exactly the threshold the deficit is
		// 0 and this is false, while checkThreshold is true.
		return getDeficit() < 0;
	}

	public int getDeficit()
	{
		return getThreshold() - getTotal() ;
	}

	public int getSackCount()
	{
		return Vars.getBit(5558);
	}

	public int getThreshold()
	{
		if(hasLargerSack())
			return maxThreshold;
		return minThreshold;
	}

	public boolean hasLargerSack()
	{
		return Vars.getBit(5556) == 1;
	}

	public boolean inTargetRegion() {

		// Returns false at the first region outside the set, so an empty region array returns
		// true.
		for (int region : client.getMapRegions())
		{
			if (!(targetRegionIds.contains(region)))
			{
				return false;
			}
		}
		return true;
	}

	public TileObject findNearestOre(Floor floor)
	{
		// Matches by name inside the given floor's rectangle, so a vein on the other floor is
		// never picked.
		return TileObjects.getNearest(o -> floor.getArea().contains(o.getWorldLocation()) && o.getName().equals(targetObjectName));
	}

	public int getHopperCount()
	{
		return hopperCount;
	}

	// 1 on the upper floor, else 0
	public int getLevel()
	{
		// Only the upper floor's rectangle is tested, so any other tile, even one outside the
		// mine, reads as 0.
		return Floor.UPPER_FLOOR.getArea().contains(client.getLocalPlayer().getWorldLocation()) ? 1 : 0;
	}

	public boolean isBusy()
	{
		return client.getLocalPlayer().isAnimating();
	}

	// Non-zero while pay-dirt waits in the hopper for the broken struts' water wheels
	public int getStrutRepairMode()
	{
		return getHopperCount();
	}

	// The struts stand on the lower floor
	public boolean canRepairStruts()
	{
		return getLevel() == 0;
	}

	public int getInventoryCount()
	{
		return inventoryCount;
	}


	/**
	 * Empties the hopper count, reads the held pay-dirt again and recomputes the threshold flag
	 * from the new total.
	 */
	public void reset()
	{
		hopperCount = 0;
		inventoryCount = Inventory.getCount(12011);
		thresholdReached = checkThreshold();
	}

	@Inject
	public ResourceTracker(Client client)
	{
		this.client = client;
	}

	public boolean isThresholdReached()
	{
		return thresholdReached;
	}

	public boolean checkThreshold()
	{
		return getTotal() >= getThreshold();
	}


	static
	{
		depositAnimationId = 832;
	}

	/**
	 * Same DES scheme as in the granite task; any exception prints its stack trace and gives null.
	 */
	private static String decryptDes(String strToDecrypt, String secret)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8),"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2,key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Rebuilds the key's char array for every char; the result is the same as building it once.
	 */
	private static String decryptXor(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		for(int i = 0, j = 0; i < input.length(); i++, j++) {
			output.append((char) (input.charAt(i) ^ key.toCharArray()[j % key.length()]));
		}
		return String.valueOf(output);
	}
}
