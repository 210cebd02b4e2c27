// Stand-in for the game client (see README): one world that a run or a test sets, and the list of
// what the plug-in did in it. The API classes of the stand-in read and change this world.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.coords.WorldPoint;

public class Client
{
	public Player localPlayer;
	public final List<Player> players = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	// Tiles that no path from the local player reaches
	public final Set<WorldPoint> blocked = new HashSet<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public final List<Item> shop = new ArrayList<>();
	// Item ids that stack in one slot (runes, coins, noted items), and each noted id's unnoted id
	public final Set<Integer> stackable = new HashSet<>();
	public final Map<Integer, Integer> notes = new HashMap<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final List<World> worlds = new ArrayList<>();
	public int[] mapRegions = {};
	public int currentWorld = 301;
	public int runEnergy = 100;
	public boolean runEnabled;
	public boolean bankOpen;
	public boolean depositBoxOpen;
	public boolean shopOpen;
	public boolean dialogOpen;
	public boolean dialogCanContinue;
	public boolean productionOpen;
	public int tickCount;
	// Each interact, use-on, walk, cast, hop, menu choice and item move, in order
	public final List<String> actions = new ArrayList<>();

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public void act(String action)
	{
		System.out.println(action);
		actions.add(action);
	}
}
