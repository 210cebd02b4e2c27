// Stand-in for the game client's API (see README): posted once a game tick.
package net.runelite.api.events;

public class GameTick
{
}
