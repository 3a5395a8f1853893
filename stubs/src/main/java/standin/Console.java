/*
 * Stand-in game server: loads the plug-in named by plugin.yml on the class path, enables it, then
 * takes lines that join players, chat and run commands, and prints what each player receives.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

    private final File serverFolder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Set<String> joinedBefore = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console;

    public Console(File serverFolder, PrintStream out) {
        this.serverFolder = serverFolder;
        this.out = out;
        // This console is only a message sink with no permissions, whereas Bukkit's console sender
        // holds every permission.
        this.console = message -> out.println("[console] " + message);
    }

    public static void main(String[] args) throws IOException {
        Console server = new Console(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.line(line);
            } catch (RuntimeException e) {
                System.out.println("[server] error: " + e + (e.getCause() != null ? ", caused by " + e.getCause() : ""));
            }
        }
    }

    /** Creates the main class that plugin.yml names, gives it plugins/NAME/ and enables it. */
    public void start() throws IOException {
        Bukkit.setServer(this);
        ClassLoader loader = Console.class.getClassLoader();
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("no plugin.yml on the class path");
            }
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot create " + description.getMain(), e);
        }
        plugin.init(description, new File(serverFolder, "plugins/" + description.getName()));
        for (String name : description.getCommands().keySet()) {
            PluginCommand command = plugin.getCommand(name);
            commands.put(name.toLowerCase(), command);
            command.getAliases().forEach(alias -> commands.put(alias.toLowerCase(), command));
        }
        plugin.onEnable();
        out.println("[server] enabled " + description.getName() + " v" + description.getVersion());
    }

    /** Runs one console line: join NAME [PERMISSION ...], NAME /LABEL [ARGS ...], or NAME TEXT. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+", 2);
        if (words[0].isEmpty()) {
            return;
        }
        if (words[0].equals("join")) {
            if (words.length < 2) {
                out.println("[server] usage: join NAME [PERMISSION ...]");
                return;
            }
            String[] joinWords = words[1].split("\\s+");
            String name = joinWords[0];
            Player player = new OnlinePlayer(name, new HashSet<>(Arrays.asList(joinWords).subList(1, joinWords.length)),
                    !joinedBefore.add(name), out);
            online.put(name, player);
            // No join message is broadcast, unlike Bukkit's default one.
            pluginManager.callEvent(new PlayerJoinEvent(player));
            return;
        }
        CommandSender sender = words[0].equals("console") ? console : online.get(words[0]);
        if (sender == null || words.length < 2) {
            out.println("[server] " + (sender == null ? words[0] + " is not online" : "nothing to say"));
        } else if (words[1].startsWith("/")) {
            dispatch(sender, words[1].substring(1));
        } else if (sender instanceof Player) {
            // The chat event runs on this thread before the broadcast and cannot be cancelled or
            // edited, unlike Bukkit's AsyncPlayerChatEvent, which a server usually fires off the
            // main thread.
            pluginManager.callEvent(new AsyncPlayerChatEvent((Player) sender, words[1]));
            Bukkit.broadcastMessage("<" + words[0] + "> " + words[1]);
        } else {
            out.println("[server] the console only runs /commands");
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
