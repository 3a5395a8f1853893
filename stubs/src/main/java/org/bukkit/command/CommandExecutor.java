/* Stand-in for the Bukkit API's CommandExecutor. */
package org.bukkit.command;

public interface CommandExecutor {

    /** Returns false when the sender should be shown the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
