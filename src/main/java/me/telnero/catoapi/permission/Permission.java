/*
 * A functional test on a class_2168 source, with factories that accept every source, require a
 * numeric level through CatoPermissions, or wrap any Predicate.
 */
package me.telnero.catoapi.permission;

import java.util.function.Predicate;

import net.minecraft.class_2168;

@FunctionalInterface
public interface Permission {

    boolean test(class_2168 source);

    static Permission all() {
        return source -> true;
    }

    static Permission ofLevel(int level) {
        return source -> CatoPermissions.hasPermission(source, level);
    }

    static Permission ofLevel(PermissionLevel level) {
        // A null PermissionLevel falls back to level 0, the lowest.
        return ofLevel(level != null ? level.getLevel() : 0);
    }

    static Permission ofSource(Predicate<class_2168> predicate) {
        return predicate::test;
    }
}
