/*
 * Wraps the plugin's loaded config and the Bukkit server in plain calls: colored mention
 * broadcasts, sound playback, and reads of the mention counters, feature toggles and language
 * setting. Every getter reads the config held by the AM instance, so it returns whatever was last
 * loaded or set in memory.
 */
package me.jaltenia.advancedmention.API;

import me.jaltenia.advancedmention.AM;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class amAPI {
    /**
     * Looked up once at construction; the two mention methods look the instance up again instead
     * of using this field.
     */
    private AM plugin = AM.getPlugin(AM.class);

    public void mentionEveryone(String msg) {
        // The config string is upper-cased before ChatColor.valueOf, so "red" maps to RED; a name
        // with no matching constant throws IllegalArgumentException, and a missing key yields null
        // and a NullPointerException.
        Bukkit.broadcastMessage(ChatColor.valueOf(AM.getPlugin(AM.class).getConfig().getString("advancedmention.settings.everyone.color-settings.mention-color-everyone").toUpperCase()) + "@everyone " + msg);
    }

    public void mentionPlayer(Player target, String msg) {
        target.sendMessage(ChatColor.valueOf(AM.getPlugin(AM.class).getConfig().getString("advancedmention.settings.everyone.color-settings.mention-color-everyone").toUpperCase()) + "@" + target.getName() + " " + msg);
    }

    public void sendPlayerSound(Player target, Sound sound, float volume, float pitch) {
        target.playSound(target.getLocation(), sound, volume, pitch);
    }

    public void sendEveryoneSound(Sound sound, float volume, float pitch) {
        for(Player everyone : Bukkit.getOnlinePlayers()) {
            everyone.playSound(everyone.getLocation(), sound, volume, pitch);
        }
    }

    public int getPlayerMentions() {
        int pmcount = plugin.getConfig().getInt("advancedmention.settings.player.count-settings.count");

        return pmcount;
    }

    public int getEveryoneMentions() {
        int everyonecount = plugin.getConfig().getInt("advancedmention.settings.everyone.count-settings.count");

        return everyonecount;
    }

    public int getTotalMentions() {
        // Sums the player and everyone counters, e.g. 3 and 2 give 5; Bukkit's getInt returns 0
        // for a missing key.
        int pmcount = plugin.getConfig().getInt("advancedmention.settings.player.count-settings.count");
        int everyonecount = plugin.getConfig().getInt("advancedmention.settings.everyone.count-settings.count");

        int total = pmcount + everyonecount;

        return total;
    }

    public boolean isEveryoneMention() {
        return plugin.getConfig().getBoolean("advancedmention.settings.enable-everyone");
    }

    public boolean isPlayerMention() {
        return plugin.getConfig().getBoolean("advancedmention.settings.enable-player");
    }

    public void setLanguage(String lang) {
        // Changes only the in-memory config, so a reloadConfig before the next saveConfig drops
        // the new value.
        plugin.getConfig().set("advancedmention.settings.lang", lang);
    }

    public String getCurrentLanguage() {
        return plugin.getConfig().getString("advancedmention.settings.lang");
    }
}
