/*
 * Permission helpers for class_2168 sources: sanitizeLevel clamps into 0 to 4, so 7 becomes 4 and
 * -1 becomes 0, and hasPermission delegates to a Permission or to method_9259.
 */
package me.telnero.catoapi.permission;

import net.minecraft.class_2168;

public class CatoPermissions {

    public static int sanitizeLevel(int level) {
        return Math.max(0, Math.min(4, level));
    }

    public static boolean hasPermission(class_2168 source, Permission permission) {
        return permission.test(source);
    }

    public static boolean hasPermission(class_2168 source, int level) {
        return source.method_9259(level);
    }
}
