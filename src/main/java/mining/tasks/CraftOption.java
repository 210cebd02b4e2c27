package mining.tasks;

// The chisel products in the production menu's order, so that ordinal() + 1 is the menu option
public enum CraftOption
{
	BOLT_TIPS,
	ARROWTIPS,
	JAVELIN_HEADS,
	DART_TIPS,
	DISABLE
}
