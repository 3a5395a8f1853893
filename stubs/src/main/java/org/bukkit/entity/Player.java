/* Stand-in for the Bukkit API's Player: only the members the plug-in calls. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    UUID getUniqueId();

    boolean hasPermission(String name);

    boolean hasPlayedBefore();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
