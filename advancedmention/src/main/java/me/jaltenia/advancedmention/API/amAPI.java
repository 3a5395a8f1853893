package me.jaltenia.advancedmention.API;

import java.util.Objects;

import me.jaltenia.advancedmention.AM;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/*
    Public API for AdvancedMention
 */

public class amAPI {

    /**
     * Looked up once, when this object is built, so AM has to be loaded and enabled before an
     * amAPI is created.
     */
    private final AM plugin = AM.getPlugin(AM.class);

    /*
        Mention everyone through the API
     */
    public void mentionEveryone(String msg) {
        // The configured color name is upper-cased to match a ChatColor constant, for example
        // "gold" becomes GOLD. A missing key throws from requireNonNull, and an unknown name
        // throws from valueOf.
        Bukkit.broadcastMessage(ChatColor.valueOf(Objects.requireNonNull(AM.getPlugin(AM.class).getConfig().getString("advancedmention.settings.everyone.color-settings.mention-color-everyone")).toUpperCase()) + "@everyone " + msg);
    }

    /*
        Mention a player through the API
     */
    public void mentionPlayer(Player target, String msg) {
        // Only the target receives this line. Its color comes from the same everyone color key
        // that mentionEveryone reads.
        target.sendMessage(ChatColor.valueOf(AM.getPlugin(AM.class).getConfig().getString("advancedmention.settings.everyone.color-settings.mention-color-everyone").toUpperCase()) + "@" + target.getName() + " " + msg);
    }

    /*
        Play a sound to a specific player
         (you will need to specify volume and pitch)
     */
    public void sendPlayerSound(Player target, Sound sound, float volume, float pitch) {
        target.playSound(target.getLocation(), sound, volume, pitch);
    }


    /*
        Play a sound to every online player
     */
    public void sendEveryoneSound(Sound sound, float volume, float pitch) {
        for (Player everyone : Bukkit.getOnlinePlayers()) {
            everyone.playSound(everyone.getLocation(), sound, volume, pitch);
        }
    }

    /*
        Returns the amount of player mentions
     */
    public int getPlayerMentions() {
        // getInt gives 0 when the key is absent.
        return plugin.getConfig().getInt("advancedmention.settings.player.count-settings.count");
    }

    /*
        Returns the amount of everyone mentions
     */
    public int getEveryoneMentions() {
        return plugin.getConfig().getInt("advancedmention.settings.everyone.count-settings.count");
    }

    /*
        Returns the total amount of mentions
     */
    public int getTotalMentions() {
        int pmcount = plugin.getConfig().getInt("advancedmention.settings.player.count-settings.count");
        int everyonecount = plugin.getConfig().getInt("advancedmention.settings.everyone.count-settings.count");
        // Adds only the player and everyone counters. The staff counter is not part of this sum,
        // while /am stats adds all three.
        int total = pmcount + everyonecount;
        return total;
    }

    /*
        Checks if everyone mention is enabled
     */
    public boolean isEveryoneMention() {
        return plugin.getConfig().getBoolean("advancedmention.settings.enable-everyone");
    }

    /*
        Checks if player mention is enabled
     */
    public boolean isPlayerMention() {
        return plugin.getConfig().getBoolean("advancedmention.settings.enable-player");
    }

    /*
        Set the plugin language
        (only in memory, the config file is not saved)
     */
    public void setLanguage(String lang) {
        // The value stays in memory only. The next reloadConfig, which /am reload runs, replaces
        // it with the value on disk.
        plugin.getConfig().set("advancedmention.settings.lang", lang);
    }

    /*
        Gets the current language
     */
    public String getCurrentLanguage() {
        return plugin.getConfig().getString("advancedmention.settings.lang");
    }

}
