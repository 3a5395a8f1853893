package me.jaltenia.advancedmention.listeners;

import java.util.regex.Pattern;

import me.jaltenia.advancedmention.AM;
import me.jaltenia.advancedmention.API.amAPI;
import me.jaltenia.advancedmention.commands.CommandHandler;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Mentions each online player named in a chat line as @NAME, and everyone for @everyone, then
 * counts each mention in config.yml.
 */
public class MentionPlayer implements Listener {

    private final AM plugin = AM.getPlugin(AM.class);
    private final amAPI api = new amAPI();
    private final CommandHandler commandHandler;

    public MentionPlayer(CommandHandler commandHandler) {
        this.commandHandler = commandHandler;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        FileConfiguration config = plugin.getConfig();
        String sender = event.getPlayer().getName();
        boolean counted = false;
        if (config.getBoolean("advancedmention.settings.enable-player")) {
            for (Player target : Bukkit.getOnlinePlayers()) {
                // A player who turned mentions off with /mentiontoggle is left alone.
                if (mentions(event.getMessage(), target.getName()) && !commandHandler.isToggled.containsKey(target.getUniqueId())) {
                    api.mentionPlayer(target, sender + " mentioned you!");
                    api.sendPlayerSound(target, Sound.BLOCK_NOTE_BELL, 1.0F, 1.0F);
                    count(config, "advancedmention.settings.player.count-settings.count");
                    counted = true;
                }
            }
        }
        if (config.getBoolean("advancedmention.settings.enable-everyone") && mentions(event.getMessage(), "everyone")) {
            api.mentionEveryone(sender + " mentioned everyone!");
            api.sendEveryoneSound(Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 1.0F);
            count(config, "advancedmention.settings.everyone.count-settings.count");
            counted = true;
        }
        if (counted) {
            plugin.saveConfig();
        }
    }

    /**
     * True when the message holds @NAME in any case, not followed by more of a name: "@bob," names
     * Bob but "@bobby" does not.
     */
    private boolean mentions(String message, String name) {
        return Pattern.compile("@" + Pattern.quote(name) + "(?!\\w)", Pattern.CASE_INSENSITIVE).matcher(message).find();
    }

    private void count(FileConfiguration config, String path) {
        config.set(path, config.getInt(path) + 1);
    }
}
