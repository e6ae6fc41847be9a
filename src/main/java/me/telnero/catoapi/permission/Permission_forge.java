package me.telnero.catoapi.permission;

import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;

/**
 * A test that a command source must pass to see and run a command.
 */
@FunctionalInterface
public interface Permission_forge {

    boolean test(CommandSourceStack source);

    static Permission_forge all() {
        return source -> true;
    }

    /**
     * Checked anew on every test, with the level passed on unclamped.
     */
    static Permission_forge ofLevel(int level) {
        return source -> CatoPermissions_forge.hasPermission(source, level);
    }

    /**
     * Null counts as level 0, the same as ALL.
     */
    static Permission_forge ofLevel(PermissionLevel level) {
        return ofLevel(level != null ? level.getLevel() : 0);
    }

    static Permission_forge ofSource(Predicate<CommandSourceStack> predicate) {
        return predicate::test;
    }
}
