/*
 * Hops to another world once enough matching game messages have arrived since the last hop. The
 * chat subscriber only increments a counter. run, called by the task framework, reads that counter
 * and the hop setting, picks a random normal members world other than the current one, hops, then
 * resets the counter and draws a new threshold. The counter is state shared between event handling
 * and run, so a hop happens only after the count reaches the threshold.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping Worlds", priority = 100, blocking = true, register = true)
public class HopWorldsTask extends Task
{
	private static final String TRIGGER_TEXT = decode("", "");

	private final SquireMinerConfig config;
	private int messageCount = 0;
	/**
	 * Starts at 5 in the constructor and is replaced by a random value after every successful hop.
	 */
	private int hopThreshold;

	@Inject
	public HopWorldsTask(SquireMinerConfig config)
	{
		this.hopThreshold = 5;
		this.config = config;
	}

	// Counts game messages containing the trigger text
	@Subscribe
	public void onChatMessage(ChatMessage message)
	{
		if (message.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		if (!message.getMessage().contains(TRIGGER_TEXT))
		{
			return;
		}

		this.messageCount += 1;
	}

	@Override
	public boolean run()
	{
		if (!config.hop())
		{
			return false;
		}

		// With the threshold at 5, the fifth matching message lets this pass; fewer return false
		// without hopping.
		if (this.messageCount < this.hopThreshold)
		{
			return false;
		}

		int currentId = Worlds.getCurrentId();
		World world = Worlds.getRandom(candidate -> candidate.isNormal() && candidate.isMembers() && currentId != candidate.getId());
		// If no world qualifies, the counter is kept, so the next run tries again.
		if (world == null)
		{
			return false;
		}

		Worlds.hopTo(world);
		// Reset only after hopTo is issued, so counting starts afresh on the new world.
		this.messageCount = 0;
		this.hopThreshold = Rand.nextInt(4, 7);
		return true;
	}

	// Base64-decodes the text and XORs it with the repeating key
	private static String decode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++)
		{
			char c = chars[i];
			// The key index wraps with modulo, so a three-character key is applied at positions
			// 0,1,2,0,1,... across the text.
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return String.valueOf(builder);
	}
}
