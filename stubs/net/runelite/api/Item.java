// Stand-in for the game client's API (see README): an item, or a stack of one, in a container.
package net.runelite.api;

import net.unethicalite.client.Static;

public class Item
{
	private final int id;
	private final String name;
	private int quantity;

	public Item(int id, String name, int quantity)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
	}

	public Item(int id, String name)
	{
		this(id, name, 1);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	public void interact(String action)
	{
		Static.getClient().act("interact " + this + " " + action);
	}

	public void useOn(Item target)
	{
		Static.getClient().act("use " + this + " on " + target);
	}

	/**
	 * Removes the item from the inventory at once, while the client's drop is only a menu action
	 * whose slot empties on a later tick.
	 */
	public void drop()
	{
		Static.getClient().inventory.remove(this);
		Static.getClient().act("drop " + this);
	}

	@Override
	public String toString()
	{
		return "item " + id;
	}
}
