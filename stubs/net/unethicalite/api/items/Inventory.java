// Stand-in for the game client's API (see README): the inventory of the world, full at 28 items.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Inventory
{
	private static final int SIZE = 28;

	private Inventory()
	{
	}

	static Predicate<Item> ids(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}

	public static List<Item> getAll()
	{
		return Static.getClient().inventory;
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return getAll().stream().filter(filter).collect(Collectors.toList());
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(ids(ids));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ids(ids));
	}

	public static int getCount(int... ids)
	{
		return getAll(ids(ids)).stream().mapToInt(Item::getQuantity).sum();
	}

	public static int getFreeSlots()
	{
		return SIZE - getAll().size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static void dropAll(Predicate<Item> filter)
	{
		new ArrayList<>(getAll(filter)).forEach(Item::drop);
	}

	public static void dropAll(int... ids)
	{
		dropAll(ids(ids));
	}

	public static void dropAll(String... names)
	{
		dropAll(item -> Arrays.asList(names).contains(item.getName()));
	}

	// Moves up to the amount of an item from the stacks (of a bank or shop): one item a free slot, or
	// all onto one stack of an item that stacks
	static void take(List<Item> stacks, int id, int amount, String verb)
	{
		Item stack = stacks.stream().filter(ids(id)).findFirst().orElse(null);
		boolean stacking = Static.getClient().stackable.contains(id);
		int moved = 0;
		for (; moved < amount && stack != null && stack.getQuantity() > 0 && (!isFull() || stacking && contains(id)); moved++)
		{
			stack.setQuantity(stack.getQuantity() - 1);
			Item held = stacking ? getFirst(id) : null;
			if (held == null)
			{
				getAll().add(new Item(id, stack.getName()));
			}
			else
			{
				held.setQuantity(held.getQuantity() + 1);
			}
		}
		if (moved > 0)
		{
			Static.getClient().act(verb + " " + moved + " x item " + id);
		}
	}

	// Moves up to the amount of an item onto the stacks (of a bank or shop), which take a noted item
	// as its unnoted one; a stack that is not all moved keeps the rest
	static void give(List<Item> stacks, int id, int amount, String verb)
	{
		List<Item> slots = getAll(ids(id));
		int moved = 0;
		for (Item slot : slots)
		{
			int part = Math.min(amount - moved, slot.getQuantity());
			if (part == slot.getQuantity())
			{
				getAll().remove(slot);
			}
			else
			{
				slot.setQuantity(slot.getQuantity() - part);
			}
			moved += part;
		}
		int unnoted = Static.getClient().notes.getOrDefault(id, id);
		Item stack = stacks.stream().filter(ids(unnoted)).findFirst().orElse(null);
		if (stack == null && !slots.isEmpty())
		{
			stacks.add(stack = new Item(unnoted, slots.get(0).getName(), 0));
		}
		if (stack != null)
		{
			stack.setQuantity(stack.getQuantity() + moved);
		}
		if (moved > 0)
		{
			Static.getClient().act(verb + " " + moved + " x item " + id);
		}
	}
}
