/*
 * Two hasPermission overloads for a CommandSourceStack: one runs a Permission_forge's test, the
 * other passes a numeric level to m_6761_.
 */
package me.telnero.catoapi.permission;

import net.minecraft.commands.CommandSourceStack;

public class CatoPermissions_forge {

    /**
     * Clamps a level to Minecraft's range, 0 to 4.
     */
    public static int sanitizeLevel(int level) {
        return Math.max(0, Math.min(4, level));
    }

    public static boolean hasPermission(CommandSourceStack source, Permission_forge permission) {
        return permission.test(source);
    }

    public static boolean hasPermission(CommandSourceStack source, int level) {
        // The level is not clamped here; callers wanting it in range call sanitizeLevel first,
        // which turns 9 into 4.
        return source.m_6761_(level);
    }
}
