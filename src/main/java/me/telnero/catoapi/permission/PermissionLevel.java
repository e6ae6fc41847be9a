/*
 * Each constant carries its number, 0 for ALL up to 4 for OWNERS, which Permission.ofLevel checks.
 */
package me.telnero.catoapi.permission;

/**
 * Minecraft's operator permission levels.
 */
public enum PermissionLevel {
    ALL(0),
    MODERATORS(1),
    GAMEMASTERS(2),
    ADMINS(3),
    OWNERS(4);

    private final int level;

    PermissionLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
