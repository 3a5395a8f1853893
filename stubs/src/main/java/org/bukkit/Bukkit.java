/* Stand-in for the Bukkit API's Bukkit class: static access to the one running (stand-in) server. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Console;

public final class Bukkit {

    private static Console server;

    private Bukkit() {
    }

    public static void setServer(Console console) {
        server = console;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    /** Sends the message to every online player and returns how many received it. */
    public static int broadcastMessage(String message) {
        Collection<? extends Player> players = getOnlinePlayers();
        for (Player player : players) {
            player.sendMessage(message);
        }
        return players.size();
    }
}
