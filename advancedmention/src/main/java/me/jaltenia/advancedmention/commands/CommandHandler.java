/*
 * Handles the advancedmention and mentiontoggle commands for in-game players only, routing by the
 * registered command name and then by the first argument. Each subcommand checks its own
 * permission node. On denial, it reads the configured language and sends a translated "access
 * denied" line. Stats and reset subcommands read or zero three mention counters kept in the plugin
 * config. Reset writes the zeros to disk, while reload rereads the file and saves it back. The
 * mention toggle is kept only in an in-memory map keyed by player UUID, so it lasts for the life
 * of this handler instance.
 */
package me.jaltenia.advancedmention.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.jaltenia.advancedmention.AM;
import me.jaltenia.advancedmention.listeners.MentionPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    /**
     * The plugin instance is looked up once, when the handler is constructed, so the handler must
     * be created while the plugin is loaded; the same instance also feeds the version field below.
     */
    private final AM plugin = AM.getPlugin(AM.class);
    public  MentionPlayer mentionPlayer;
    /**
     * Only key presence matters: a player whose UUID is present has turned mentions off, and the
     * stored value is always true. The map is public and unsynchronized, so any code holding this
     * handler can read or change it, and nothing persists it across restarts.
     */
    public Map<UUID, Boolean> isToggled = new HashMap<>();
    /**
     * These prefixes already contain section-sign color codes, so they display colored whether or
     * not they pass through format.
     */
    public String error_prefix = "§8[§cERROR§8] ";
    public String prefix = "§8[§eAdvancedMention§8] ";
    public String prefixmention = "§8[§eMention§8] ";
    /**
     * Built once from the plugin description, so the text shown by the banner is "v" followed by
     * the declared version and does not change on /am reload.
     */
    public String version = "v" + plugin.getDescription().getVersion();


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The console and command blocks are turned away here, and true is returned, so Bukkit
        // prints no usage text for them.
        if (!(sender instanceof Player)) {
            sender.sendMessage(error_prefix + format("&cOnly in-game players can execute this command!"));
            return true;
        }
        // The cast is safe only because of the instanceof guard above; everything after this point
        // assumes a player with a location and UUID.
        final Player p = (Player) sender;
        // cmd.getName() is the registered name, not the label typed, so any alias of a command
        // reaches the same branch.
        if (cmd.getName().equalsIgnoreCase("advancedmention")) {
            // Every /am subcommand first needs this access node or the wildcard; subcommand nodes
            // are checked only after it passes.
            if (p.hasPermission("am.command.access") || p.hasPermission("am.*")) {
                // With no arguments the player gets the version banner, the same one the
                // unknown-subcommand branch shows.
                if (args.length == 0) {
                    p.sendMessage(" ");
                    p.sendMessage(format("&bYou are using &e" + version + " of &eAdvancedMention!"));
                    p.sendMessage(format("&3Refer to /am help for command page!"));
                    p.sendMessage(" ");
                    return true;
                }
                // Subcommands match case-insensitively, so "HELP" and "help" both land here.
                if (args[0].equalsIgnoreCase("help")) {
                    // Unlike reload and stats, the help page checks only am.command.help, so a
                    // player holding just am.* passes the access check above but is denied here.
                    if (p.hasPermission("am.command.help")) {
                        p.sendMessage(format("&9&m---------------------------------------"));
                        p.sendMessage(format("&eCommands:"));
                        p.sendMessage(format("&e/am reload &7- reloads the plugin files!"));
                        p.sendMessage(format("&e/am stats &7- get mention stats live!"));
                        p.sendMessage(format("&e/am resetstats &7- resets all mention stats!"));
                        p.sendMessage(format("&9&m---------------------------------------"));
                        return true;
                    } else {
                        // The language value is compared case-sensitively against two spellings
                        // per language; a value outside these ten strings sends no denial text at
                        // all, and the method then reaches the final return false.
                        if (plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(error_prefix + format("&cAccess Denied!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(error_prefix + format("&cZugriff verweigert!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(error_prefix + format("&cAccès refusé!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(error_prefix + format("&cOdmowa dostępu!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(error_prefix + format("&cAcceso denegado!"));
                        }
                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    if (p.hasPermission("am.command.reload") || p.hasPermission("am.*")) {
                        // reloadConfig replaces the in-memory config with the file on disk, so any
                        // unsaved in-memory change, such as a language set through the API, is
                        // dropped before saveConfig writes the freshly loaded values straight
                        // back.
                        plugin.reloadConfig();
                        plugin.saveConfig();
                        // format runs over prefix too, which is harmless because prefix holds no
                        // ampersand codes.
                        p.sendMessage(format(prefix + "&bReloaded Successfully!"));
                        return true;
                    } else {
                        if (plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(error_prefix + format("&cAccess Denied!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(error_prefix + format("&cZugriff verweigert!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(error_prefix + format("&cAccès refusé!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(error_prefix + format("&cOdmowa dostępu!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(error_prefix + format("&cAcceso denegado!"));
                        }
                    }
                } else if (args[0].equalsIgnoreCase("stats")) {
                    // Stats accept am.command.stats or the wildcard and read all three counters
                    // from the current in-memory config, so they reflect changes made since the
                    // last save.
                    if (p.hasPermission("am.command.stats") || p.hasPermission("am.*")) {
                        int pmcount = plugin.getConfig().getInt("advancedmention.settings.player.count-settings.count");
                        int everyonecount = plugin.getConfig().getInt("advancedmention.settings.everyone.count-settings.count");
                        int staffcount = plugin.getConfig().getInt("advancedmention.settings.staff.count-settings.count");
                        // The total sums player, everyone and staff counters; for example 3
                        // player, 2 staff and 5 everyone mentions give 10. The sum is plain int
                        // addition.
                        int total = pmcount + everyonecount + staffcount;
                        // The language is read again for the stats body, so a value that matches
                        // no branch sends nothing yet still returns true below.
                        if (plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(format("&eMention Stats:"));
                            p.sendMessage("");
                            p.sendMessage(format("&bPlayer Mentions: &e" + pmcount));
                            p.sendMessage(format("&bStaff Mentions: &e" + staffcount));
                            p.sendMessage(format("&bEveryone Mentions: &e" + everyonecount));
                            p.sendMessage(format("&bTotal: &e" + total));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(format("&eErwähnen Statistiken:"));
                            p.sendMessage("");
                            p.sendMessage(format("&bSpieler erwähnt: &e" + pmcount));
                            // The staff line keeps its English label in every language branch.
                            p.sendMessage(format("&bStaff Mentions: &e" + staffcount));
                            p.sendMessage(format("&bJeder erwähnt: &e" + everyonecount));
                            p.sendMessage(format("&bgesamt: &e" + total));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(format("&eStatistiques de mention:"));
                            p.sendMessage("");
                            p.sendMessage(format("&bMentions du joueur: &e" + pmcount));
                            p.sendMessage(format("&bStaff Mentions: &e" + staffcount));
                            p.sendMessage(format("&bTout le monde mentionne: &e" + everyonecount));
                            p.sendMessage(format("&bTotal: &e" + total));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(format("&eWspomnij o statystykach:"));
                            p.sendMessage("");
                            p.sendMessage(format("&bWzmianki o graczach: &e" + pmcount));
                            p.sendMessage(format("&bStaff Mentions: &e" + staffcount));
                            p.sendMessage(format("&bWszyscy wspominają: &e" + everyonecount));
                            p.sendMessage(format("&bŁącznych: &e" + total));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(format("&eEstadísticas de Mención:"));
                            p.sendMessage("");
                            p.sendMessage(format("&bMenciones del jugador: &e" + pmcount));
                            p.sendMessage(format("&bStaff Mentions: &e" + staffcount));
                            p.sendMessage(format("&bMenciones de todos: &e" + everyonecount));
                            p.sendMessage(format("&bTotal: &e" + total));
                        }
                        // Every success returns true. The denial messages fall through to return
                        // false, which Bukkit answers with the command's usage text.
                        return true;
                    } else {
                        if (plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(error_prefix + format("&cAccess Denied!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(error_prefix + format("&cZugriff verweigert!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(error_prefix + format("&cAccès refusé!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(error_prefix + format("&cOdmowa dostępu!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(error_prefix + format("&cAcceso denegado!"));
                        }
                    }
                } else if (args[0].equalsIgnoreCase("resetstats")) {
                    // Reset checks only am.command.resetstats; the wildcard alone is not enough
                    // here.
                    if (p.hasPermission("am.command.resetstats")) {
                        // All three counters are zeroed in memory before anything is written, so
                        // the save below persists all of them together.
                        plugin.getConfig().set("advancedmention.settings.player.count-settings.count", 0);
                        plugin.getConfig().set("advancedmention.settings.everyone.count-settings.count", 0);
                        plugin.getConfig().set("advancedmention.settings.staff.count-settings.count", 0);
                        // Saving comes before reloading so the zeros are on disk when the file is
                        // reread; the reverse order would reload the old counts and discard the
                        // reset.
                        plugin.saveConfig();
                        plugin.reloadConfig();
                        p.sendMessage(format(prefix + "&bAll mention type stats have been reset!"));
                        return true;
                    } else {
                        if (plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(error_prefix + format("&cAccess Denied!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(error_prefix + format("&cZugriff verweigert!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(error_prefix + format("&cAccès refusé!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(error_prefix + format("&cOdmowa dostępu!"));
                        } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(error_prefix + format("&cAcceso denegado!"));
                        }
                    }
                } else {
                    // Any unrecognised first argument falls back to the version banner and counts
                    // as handled, so Bukkit shows no usage text.
                    p.sendMessage(" ");
                    p.sendMessage(format("&bYou are using &e" + version + " of &eAdvancedMention!"));
                    p.sendMessage(format("&3Refer to /am help for command page!"));
                    p.sendMessage(" ");
                    return true;
                }
            } else {
                // This denial covers players lacking both am.command.access and am.*, before any
                // subcommand is looked at.
                if (plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                    p.sendMessage(error_prefix + format("&cAccess Denied!"));
                } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                    p.sendMessage(error_prefix + format("&cZugriff verweigert!"));
                } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                    p.sendMessage(error_prefix + format("&cAccès refusé!"));
                } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                    p.sendMessage(error_prefix + format("&cOdmowa dostępu!"));
                } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                    p.sendMessage(error_prefix + format("&cAcceso denegado!"));
                }
            }
        } else if (cmd.getName().equalsIgnoreCase("mentiontoggle")) {
            // Toggling needs am.toggle.mention or the wildcard.
            if (p.hasPermission("am.toggle.mention") || p.hasPermission("am.*")) {
                // Only the bare command toggles; if any argument is given, nothing is sent and
                // control reaches the final return false.
                if (args.length == 0) {
                    // Each call flips the state: the first call stores the UUID and disables
                    // mentions, the next removes it and re-enables them.
                    if (isToggled.containsKey(p.getUniqueId())) {
                        isToggled.remove(p.getUniqueId());
                        p.sendMessage(format(prefixmention + "&3Players will now be able to mention you!"));
                    } else {
                        isToggled.put(p.getUniqueId(), true);
                        p.sendMessage(format(prefixmention + "&bPlayers will not be able to mention you!"));
                    }
                    return true;
                }
            } else {
                // The same language-keyed denial as above, here for the mention toggle.
                if (plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                    p.sendMessage(error_prefix + format("&cAccess Denied!"));
                } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                    p.sendMessage(error_prefix + format("&cZugriff verweigert!"));
                } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                    p.sendMessage(error_prefix + format("&cAccès refusé!"));
                } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                    p.sendMessage(error_prefix + format("&cOdmowa dostępu!"));
                } else if (plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                    p.sendMessage(error_prefix + format("&cAcceso denegado!"));
                }
            }
        }
        // Also reached when the command name matches neither branch.
        return false;
    }

    /**
     * Turns each ampersand followed by a valid color or format code into a section sign, so
     * "&cAccess Denied!" becomes red text; an ampersand not followed by such a code is left as
     * typed.
     */
    public String format(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
