/*
 * Follows one tile object across despawns and respawns by remembering its id and world location,
 * driven by event bus callbacks. setTrackedObject stores the reference and that identity. A wall
 * spawn with the same id and location swaps in the new reference and cancels any pending clear. A
 * wall despawn or any game state change only sets a flag, and the next game tick clears everything
 * and records the tick count. A game-object despawn of the tracked reference clears it at once.
 */
package mining.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class WallObjectTracker
{
    private final Client client;
    private TileObject trackedObject;
    private WorldPoint lastLocation;
    /**
     * Client tick count at the last clear; stays 0 until one happens.
     */
    private int lastDespawnTick;
    private int trackedId;
    private boolean despawned;

    public void setTrackedObject(TileObject obj)
    {
        this.trackedObject = obj;
        if (isNull(obj))
        {
            this.lastLocation = null;
            this.trackedId = -1;
        }
        else
        {
            this.lastLocation = obj.getWorldLocation();
            this.trackedId = obj.getId();
        }
    }

    @Subscribe
    public void onWallObjectSpawned(WallObjectSpawned event)
    {
        WallObject obj = event.getWallObject();
        // Matching by id and location rather than by reference lets a respawned wall, which is a
        // new object, take over tracking.
        if (matchesTrackedObject(obj))
        {
            this.trackedObject = obj;
            this.despawned = false;
        }
    }

    @Subscribe
    public void onWallObjectDespawned(WallObjectDespawned event)
    {
        if (event.getWallObject() == this.trackedObject)
        {
            this.despawned = true;
        }
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event)
    {
        // This path drops only the reference, keeping id and location, so a later matching wall
        // spawn can re-track it.
        if (event.getGameObject() == this.trackedObject)
        {
            this.trackedObject = null;
            this.lastDespawnTick = client.getTickCount();
        }
    }

    private static boolean isNull(Object o)
    {
        return o == null;
    }

    private boolean matchesTrackedObject(TileObject o)
    {
        // With lastLocation null, equals is false, so nothing matches while untracked.
        return o.getId() == this.trackedId && o.getWorldLocation().equals(this.lastLocation);
    }

    @Inject
    public WallObjectTracker(Client client)
    {
        this.client = client;
    }

    public int getLastDespawnTick()
    {
        return this.lastDespawnTick;
    }

    public TileObject getTrackedObject()
    {
        return this.trackedObject;
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        this.despawned = true;
    }

    @Subscribe
    public void onGameTick(GameTick ev)
    {
        // Deferring the clear to the tick lets a matching spawn earlier in that tick reset the
        // flag and keep tracking.
        if (this.despawned)
        {
            this.trackedObject = null;
            this.lastLocation = null;
            this.trackedId = -1;
            this.despawned = false;
            this.lastDespawnTick = client.getTickCount();
        }
    }
}
