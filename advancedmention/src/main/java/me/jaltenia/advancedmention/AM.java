package me.jaltenia.advancedmention;

import me.jaltenia.advancedmention.commands.CommandHandler;
import me.jaltenia.advancedmention.listeners.APITest;
import me.jaltenia.advancedmention.listeners.MentionPlayer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class, named in plugin.yml, which the server creates and enables.
 */
public class AM extends JavaPlugin {

    @Override
    public void onEnable() {
        // Writes the default config.yml only when the data folder has none yet.
        saveDefaultConfig();
        // One handler runs both commands, so the toggles of /mentiontoggle are the ones the chat
        // listener reads.
        CommandHandler commandHandler = new CommandHandler();
        getCommand("advancedmention").setExecutor(commandHandler);
        getCommand("mentiontoggle").setExecutor(commandHandler);
        commandHandler.mentionPlayer = new MentionPlayer(commandHandler);
        Bukkit.getPluginManager().registerEvents(commandHandler.mentionPlayer, this);
        Bukkit.getPluginManager().registerEvents(new APITest(), this);
    }
}
