// Stand-in for the game client's API (see README).
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE,
	PUBLICCHAT
}
