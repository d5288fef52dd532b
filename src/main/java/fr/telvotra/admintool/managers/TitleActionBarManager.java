package fr.telvotra.admintool.managers;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class TitleActionBarManager 
{
	/**
	 * Shows the text above the hotbar instead of in chat.
	 */
	public static void sendActionBar(Player p, String message)
	{
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
	}
	/**
	 * Shows title and subtitle for the given ticks, with a half-second fade in and out.
	 */
	public static void sendTitle(Player p, String title, String subtitle, int ticks)
	{
		p.sendTitle(title, subtitle, 10, ticks, 10);
	}
}
