// Stand-in for Minecraft's MinecraftServer: players by name, levels by id.
package net.minecraft.server;

import java.util.*;
import net.minecraft.server.level.*;

public class MinecraftServer {
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        // Only the three vanilla levels exist; Minecraft also adds datapack dimensions.
        for (String id : List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end")) levels.put(id, new ServerLevel(this, id));
    }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer p = new ServerPlayer(this, name);
        players.put(name, p);
        return p;
    }

    public List<ServerPlayer> getPlayers() { return new ArrayList<>(players.values()); }
    public ServerPlayer getPlayer(String name) { return players.get(name); }
    public ServerLevel getLevel(String id) { return levels.get(id); }
}
