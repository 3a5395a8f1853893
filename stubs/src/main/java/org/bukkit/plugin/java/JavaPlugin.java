/* Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class, its commands and config.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();

    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the stand-in server once it has created the plug-in, before onEnable. */
    @SuppressWarnings("unchecked")
    public final void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
        description.getCommands().forEach((name, section) -> {
            Map<String, Object> values = section == null ? Collections.emptyMap() : section;
            Object aliases = values.getOrDefault("aliases", Collections.emptyList());
            commands.put(name, new PluginCommand(name, String.valueOf(values.getOrDefault("usage", "")),
                    aliases instanceof List ? (List<String>) aliases : List.of(aliases.toString())));
        });
        LOADED.put(getClass(), this);
    }

    /** The loaded instance of a plug-in's main class, or null when none is loaded. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(LOADED.get(clazz));
    }

    public void onEnable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** The command of that name in plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder again; an absent file gives an empty config. */
    public void reloadConfig() {
        config = new FileConfiguration();
        if (configFile.exists()) {
            config.load(configFile);
        }
    }

    public void saveConfig() {
        configFile.getParentFile().mkdirs();
        getConfig().save(configFile);
    }

    /** Copies the config.yml inside the plug-in into the data folder, unless one is there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
