/*
 * Draws a small white overlay with the time since the plugin's start instant and its ore count,
 * and always reports a fixed 120 by 35 size.
 */
package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMiner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.Overlay;

public class MiningInfoBox extends Overlay
{
	private final SquireMiner plugin;

	@Inject
	public MiningInfoBox(SquireMiner plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		Duration runTime = Duration.between(plugin.getStarted(), Instant.now());
		graphics.setColor(Color.WHITE);
		// Hours are not wrapped, so 25 hours and 3 minutes prints 25:03:00.
		graphics.drawString(String.format("Time: %02d:%02d:%02d", runTime.toHours(), runTime.toMinutesPart(), runTime.toSecondsPart()), 5, 15);
		graphics.drawString("Ores: " + plugin.getOreCount(), 5, 30);
		return new Dimension(120, 35);
	}
}
