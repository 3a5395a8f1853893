/*
 * Handles the /advancedmention command for in-game players. After an access permission check, it
 * shows a version banner or a help page, reloads the config, prints mention statistics or zeroes
 * the stored counters. The plugin's config is the only state: it holds the counters and the
 * language setting that picks the reply language. On each permission denial the language is read
 * again and an access-denied line is sent in English, German, French, Polish or Spanish; any other
 * language value sends nothing.
 */
package me.jaltenia.advancedmention.commands;

import me.jaltenia.advancedmention.AM;
import me.jaltenia.advancedmention.listeners.MentionPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    /**
     * Field initializers run when the handler is constructed, so the plugin instance and its
     * description must already be available at that point.
     */
    private final AM plugin = AM.getPlugin(AM.class);

    public MentionPlayer mentionPlayer;

    /**
     * The § character starts a Minecraft formatting code (§8 dark gray, §c red, §e yellow), so
     * these prefixes render colored in chat without any translation.
     */
    public String error_prefix = "§8[§cERROR§8] ";
    public String prefix = "§8[§eAdvancedMention§8] ";
    public String prefixmention = "§8[§eMention§8] ";
    /**
     * Built once at construction by putting "v" in front of the version string from the plugin
     * description.
     */
    public String version = "v" + plugin.getDescription().getVersion();

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and command-block senders are rejected before the cast on the next line, which
        // would otherwise throw ClassCastException; returning true stops Bukkit from also printing
        // the usage text.
        if(!(sender instanceof Player)) {
            sender.sendMessage(error_prefix + "§cOnly in-game players can execute this command!");
            return true;
        }
        Player p = (Player) sender;
        // Compared against the registered command name, not the typed label, so an alias such as
        // /am also passes this check.
        if(cmd.getName().equalsIgnoreCase("advancedmention")) {
            // The am.* node grants access alongside the specific node; each subcommand then checks
            // its own node again.
            if(p.hasPermission("am.command.access") || p.hasPermission("am.*")) {
                // With no arguments there is no args[0] to inspect, so this branch returns before
                // any args[0] access.
                if(args.length == 0) {
                    p.sendMessage(" ");
                    p.sendMessage("§bYou are using §e" + version + " of §eAdvancedMention!");
                    p.sendMessage("§3Refer to /am help for command page!");
                    p.sendMessage(" ");
                    return true;
                }
                if(args[0].equalsIgnoreCase("help")) {
                    // The help page is gated by am.command.help alone.
                    if(p.hasPermission("am.command.help")) {
                        p.sendMessage("§9§m---------------------------------------");
                        p.sendMessage("§eCommands:");
                        p.sendMessage("§e/am reload §7- reloads the plugin files!");
                        p.sendMessage("§e/am stats §7- get mention stats live!");
                        p.sendMessage("§e/am resetstats §7- resets all mention stats!");
                        p.sendMessage("§9§m---------------------------------------");
                        return true;
                    } else {
                        // String.equals is case-sensitive, so "English" matches no branch and the
                        // player gets no reply. A missing lang key makes getString return null and
                        // this call throw NullPointerException. After a denial, control falls
                        // through to the final return false.
                        if(plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(error_prefix + "§cAccess Denied!");
                        } else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(error_prefix + "§cZugriff verweigert!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(error_prefix + "§cAccès refusé!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(error_prefix + "§cOdmowa dostępu!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(error_prefix + "§cAcceso denegado!");
                        }
                    }
                } else if(args[0].equalsIgnoreCase("reload")) {
                    // reloadConfig first replaces the in-memory config with the file on disk, and
                    // saveConfig then writes that same content back. Any in-memory change that was
                    // not saved, such as a language set through the API, is therefore lost.
                    if(p.hasPermission("am.command.reload") || p.hasPermission("am.*")) {
                        plugin.reloadConfig();
                        plugin.saveConfig();
                        p.sendMessage(prefix + "§bReloaded Successfully!");
                        return true;
                    } else {
                        if(plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(error_prefix + "§cAccess Denied!");
                        } else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(error_prefix + "§cZugriff verweigert!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(error_prefix + "§cAccès refusé!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(error_prefix + "§cOdmowa dostępu!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(error_prefix + "§cAcceso denegado!");
                        }
                    }
                } else if(args[0].equalsIgnoreCase("stats")) {
                    if(p.hasPermission("am.command.stats") || p.hasPermission("am.*")) {

                            // Each counter is read with getInt, which yields 0 when the key is
                            // absent, so stats still print on a fresh config.
                            int pmcount = plugin.getConfig().getInt("advancedmention.settings.player.count-settings.count");
                            int everyonecount = plugin.getConfig().getInt("advancedmention.settings.everyone.count-settings.count");
                            int staffcount = plugin.getConfig().getInt("advancedmention.settings.staff.count-settings.count");

                            // Adds all three counters, e.g. 4 player, 1 everyone and 2 staff
                            // mentions give a total of 7.
                            int total = pmcount + everyonecount + staffcount;

                            // The language string is read again for every branch test. If it
                            // matches none of the five pairs, no stats are sent but the command
                            // still returns true.
                            if(plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                                p.sendMessage("§eMention Stats:");
                                p.sendMessage("");
                                p.sendMessage("§bPlayer Mentions: §e" + pmcount);
                                p.sendMessage("§bStaff Mentions: §e" + staffcount);
                                p.sendMessage("§bEveryone Mentions: §e" + everyonecount);
                                p.sendMessage("§bTotal: §e" + total);
                            }
                            else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                                p.sendMessage("§eErwähnen Statistiken:");
                                p.sendMessage("");
                                p.sendMessage("§bSpieler erwähnt: §e" + pmcount);
                                // The staff label stays in English in every language block.
                                p.sendMessage("§bStaff Mentions: §e" + staffcount);
                                p.sendMessage("§bJeder erwähnt: §e" + everyonecount);
                                p.sendMessage("§bgesamt: §e" + total);
                            }
                            else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                                p.sendMessage("§eStatistiques de mention:");
                                p.sendMessage("");
                                p.sendMessage("§bMentions du joueur: §e" + pmcount);
                                p.sendMessage("§bStaff Mentions: §e" + staffcount);
                                p.sendMessage("§bTout le monde mentionne: §e" + everyonecount);
                                p.sendMessage("§bTotal: §e" + total);
                            }
                            else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                                p.sendMessage("§eWspomnij o statystykach:");
                                p.sendMessage("");
                                p.sendMessage("§bWzmianki o graczach: §e" + pmcount);
                                p.sendMessage("§bStaff Mentions: §e" + staffcount);
                                p.sendMessage("§bWszyscy wspominają: §e" + everyonecount);
                                p.sendMessage("§bŁącznych: §e" + total);
                            }
                            else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                                p.sendMessage("§eEstadísticas de Mención:");
                                p.sendMessage("");
                                p.sendMessage("§bMenciones del jugador: §e" + pmcount);
                                p.sendMessage("§bStaff Mentions: §e" + staffcount);
                                p.sendMessage("§bMenciones de todos: §e" + everyonecount);
                                p.sendMessage("§bTotal: §e" + total);
                            }

                        // Returns true for any stats request that passed the permission check,
                        // whether or not a language branch matched.
                        return true;
                    }else {
                        // Denied stats requests use the same language lookup as the other denials,
                        // and fall through to return false.
                        if(plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(error_prefix + "§cAccess Denied!");
                        } else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(error_prefix + "§cZugriff verweigert!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(error_prefix + "§cAccès refusé!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(error_prefix + "§cOdmowa dostępu!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(error_prefix + "§cAcceso denegado!");
                        }
                    }
                }
                else if(args[0].equalsIgnoreCase("resetstats")) {
                    // Zeroing is gated by am.command.resetstats alone.
                    if(p.hasPermission("am.command.resetstats")) {
                        // These set calls change only the in-memory config; the save that follows
                        // makes the zeros persistent.
                        plugin.getConfig().set("advancedmention.settings.player.count-settings.count", 0);
                        plugin.getConfig().set("advancedmention.settings.everyone.count-settings.count", 0);
                        plugin.getConfig().set("advancedmention.settings.staff.count-settings.count", 0);
                        // save before reloading so the reset counts are not discarded
                        plugin.saveConfig();
                        // Reloading right after the save re-reads the file that now holds the
                        // zeros, so the loaded config matches the disk.
                        plugin.reloadConfig();
                        p.sendMessage(prefix + "§bAll mention type stats have been reset!");
                        return true;
                    }
                    else {
                        if(plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                            p.sendMessage(error_prefix + "§cAccess Denied!");
                        } else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                            p.sendMessage(error_prefix + "§cZugriff verweigert!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                            p.sendMessage(error_prefix + "§cAccès refusé!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                            p.sendMessage(error_prefix + "§cOdmowa dostępu!");
                        }
                        else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                            p.sendMessage(error_prefix + "§cAcceso denegado!");
                        }
                    }
                }
                else {
                    // Any unrecognised first argument gets the same banner as an empty argument
                    // list instead of an error.
                    p.sendMessage(" ");
                    p.sendMessage("§bYou are using §e" + version + " of §eAdvancedMention!");
                    p.sendMessage("§3Refer to /am help for command page!");
                    p.sendMessage(" ");
                    return true;
                }
            } else {
                // Reached when the sender has neither am.command.access nor am.*, and handled by
                // the same language lookup as the subcommand denials.
                if(plugin.getConfig().getString("advancedmention.settings.lang").equals("english") || plugin.getConfig().getString("advancedmention.settings.lang").equals("eng")) {
                    p.sendMessage(error_prefix + "§cAccess Denied!");
                } else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("de") || plugin.getConfig().getString("advancedmention.settings.lang").equals("german")) {
                    p.sendMessage(error_prefix + "§cZugriff verweigert!");
                }
                else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("fr") || plugin.getConfig().getString("advancedmention.settings.lang").equals("france")) {
                    p.sendMessage(error_prefix + "§cAccès refusé!");
                }
                else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("pol") || plugin.getConfig().getString("advancedmention.settings.lang").equals("polish")) {
                    p.sendMessage(error_prefix + "§cOdmowa dostępu!");
                }
                else if(plugin.getConfig().getString("advancedmention.settings.lang").equals("span") || plugin.getConfig().getString("advancedmention.settings.lang").equals("spanish")) {
                    p.sendMessage(error_prefix + "§cAcceso denegado!");
                }
            }
        }
        // Reached after any denial branch or when the command name does not match; returning false
        // makes Bukkit send the usage text from plugin.yml.
        return false;
    }

    public String format(String string){
        // Converts & colour codes to the § form, e.g. "&cHi" becomes "§cHi"; an & followed by a
        // character that is not a code is left as is.
        return ChatColor.translateAlternateColorCodes('&' , string);
    }
}
