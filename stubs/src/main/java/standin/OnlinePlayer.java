/* Stand-in server: a player online in the console, who prints what reaches them. */
package standin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

class OnlinePlayer implements Player {

    private final String name;
    private final Set<String> permissions;
    private final boolean playedBefore;
    private final PrintStream out;

    OnlinePlayer(String name, Set<String> permissions, boolean playedBefore, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.playedBefore = playedBefore;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The same name always gets the same id, as on an offline-mode server. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** True only for a node given on the join line; nodes are not expanded. */
    @Override
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println("[" + name + "] sound " + sound + " " + volume + " " + pitch);
    }
}
