/*
 * Checks the plugin's life cycle through the launcher on a fake client. Start registers 26
 * distinct tasks and one overlay, and while running, events reach the subscribed trackers. After
 * stop, neither events nor ticks change any state. A second test compares the info box's drawing
 * pixel for pixel with the same strings drawn directly.
 */
package gg.normetro.mining;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Launcher;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.List;

import mining.tasks.ResourceTracker;
import mining.tasks.WallObjectTracker;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class SquireMinerTest
{
	/**
	 * JUnit makes a new instance for each test, so each test starts from its own empty client.
	 */
	private final Client world = new Client();

	@Test
	void startsEachTaskOnceAndHandsTheEventsOnUntilStopped() throws ReflectiveOperationException
	{
		world.localPlayer = new Player(new WorldPoint(3222, 3218, 0));
		world.worlds.add(new World(302, true, true));
		Launcher launcher = new Launcher(world, SquireMiner.class, "activity=GUILD_IRON", "hop=true");
		SquireMiner plugin = launcher.getInjector().getInstance(SquireMiner.class);
		OverlayManager overlays = launcher.getInjector().getInstance(OverlayManager.class);
		ResourceTracker resourceTracker = launcher.getInjector().getInstance(ResourceTracker.class);
		WallObjectTracker tracker = launcher.getInjector().getInstance(WallObjectTracker.class);
		launcher.start();

		// Counting the distinct classes and the list size, both 26, shows that no task class is
		// registered twice.
		assertEquals(26, plugin.getTasks().stream().map(Object::getClass).distinct().count());
		assertEquals(26, plugin.getTasks().size());
		assertEquals(1, overlays.overlays.size());
		assertTrue(overlays.overlays.get(0) instanceof MiningInfoBox);

		world.inventory.add(new Item(12011, ""));
		// Container 93 is the inventory, so the tracker counts the single 12011 it now holds.
		launcher.post(new ItemContainerChanged(93));
		assertEquals(1, resourceTracker.getInventoryCount());
		tracker.setTrackedObject(new TileObject(26661, "", new WorldPoint(3223, 3218, 0)));
		launcher.post(new GameStateChanged());
		// After a game state change and five game messages, one tick clears the tracked object,
		// records tick 1 as its despawn tick and hops once to 302, the only world listed.
		for (int i = 0; i < 5; i++)
		{
			launcher.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "message"));
		}
		launcher.tick(1);
		assertNull(tracker.getTrackedObject());
		assertEquals(1, tracker.getLastDespawnTick());
		assertEquals(List.of("hop 302"), world.actions);

		// After stop the same events change nothing: the count stays 1 though the inventory is
		// empty, the despawn tick stays 1, and no second hop is made.
		launcher.stop();
		assertTrue(overlays.overlays.isEmpty());
		world.inventory.clear();
		launcher.post(new ItemContainerChanged(93));
		tracker.setTrackedObject(new TileObject(26661, "", new WorldPoint(3223, 3218, 0)));
		launcher.post(new GameStateChanged());
		launcher.tick(1);
		assertEquals(1, resourceTracker.getInventoryCount());
		assertEquals(1, tracker.getLastDespawnTick());
		assertEquals(List.of("hop 302"), world.actions);
	}

	@Test
	void theInfoBoxDrawsTheRunTimeAndTheOreCount() throws ReflectiveOperationException
	{
		world.localPlayer = new Player(new WorldPoint(3222, 3218, 0));
		Launcher launcher = new Launcher(world, SquireMiner.class);
		launcher.start();
		MiningInfoBox infoBox = launcher.getInjector().getInstance(MiningInfoBox.class);

		// The image matches the reported 120 by 35 size, and the run time reads 00:00:00 because
		// render is called straight after start.
		BufferedImage drawn = new BufferedImage(120, 35, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = drawn.createGraphics();
		assertEquals(120, infoBox.render(graphics).width);
		BufferedImage expected = new BufferedImage(120, 35, BufferedImage.TYPE_INT_RGB);
		Graphics2D expectedGraphics = expected.createGraphics();
		expectedGraphics.setColor(Color.WHITE);
		expectedGraphics.drawString("Time: 00:00:00", 5, 15);
		expectedGraphics.drawString("Ores: 0", 5, 30);
		assertArrayEquals(((DataBufferInt) expected.getRaster().getDataBuffer()).getData(),
			((DataBufferInt) drawn.getRaster().getDataBuffer()).getData());
		launcher.stop();
	}
}
