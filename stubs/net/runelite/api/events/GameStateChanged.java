// Stand-in for the game client's API (see README): posted when the client logs in, hops or loads a scene.
package net.runelite.api.events;

public class GameStateChanged
{
}
