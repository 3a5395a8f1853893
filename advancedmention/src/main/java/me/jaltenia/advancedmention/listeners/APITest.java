package me.jaltenia.advancedmention.listeners;

import me.jaltenia.advancedmention.API.amAPI;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class APITest implements Listener {

    amAPI api = new amAPI();

    /**
     * Each join sends the player a personal mention and sound first, then one to everyone.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Mention the player upon their joining.
        if (!player.hasPlayedBefore()) { // If it's their first time joining.
            api.mentionPlayer(player, ChatColor.AQUA + "Welcome to the network!");
            api.sendPlayerSound(player, Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 1.0F);
        } else {
            api.mentionPlayer(player, ChatColor.GREEN + "Welcome back...");
            api.sendPlayerSound(player, Sound.BLOCK_NOTE_BELL, 1.0F, 1.0F);
        }

        // Mention everyone in chat upon their joining.
        // You'd probably want to make the message a configurable string.
        api.mentionEveryone(player.getName() + " has joined the server!");
        // Volume and pitch are 2.0 here against 1.0 for the personal sound, so this chime plays
        // higher; 2.0 is the top of the pitch range the client plays.
        api.sendEveryoneSound(Sound.ENTITY_PLAYER_LEVELUP, 2.0F, 2.0F);
    }
}
