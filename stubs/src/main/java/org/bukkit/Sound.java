/* Stand-in for the Bukkit API's Sound: only the sounds the plug-in plays. */
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP,
    BLOCK_NOTE_BELL
}
