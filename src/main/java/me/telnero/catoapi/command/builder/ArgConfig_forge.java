/*
 * Mirrors ArgConfig with the same fields and fluent setters, differing only in class and enum
 * names. name and type are final, and everything else can still be changed after construction.
 */
package me.telnero.catoapi.command.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.function.Function;

/**
 * One argument of a command: its name, its type and how it is parsed and suggested.
 */
public class ArgConfig_forge {

    public enum ArgType_forge {
        INT, LONG, DOUBLE, FLOAT, BOOLEAN, STRING, ENUM, PLAYER, ENTITY, PLAYERS, ENTITIES, BLOCK_POS, VEC3, ITEM, LEVEL, ID
    }

    final String name;
    final ArgType_forge type;
    /**
     * No setter can clear a flag: after construction, optional, greedy and word only ever go from
     * false to true.
     */
    boolean optional;
    boolean greedy;
    boolean word;
    Class<? extends Enum<?>> enumClass;
    Function<CommandContext<?>, Collection<String>> suggestionsProvider;

    public ArgConfig_forge(String name, ArgType_forge type) {
        this(name, type, false);
    }

    public ArgConfig_forge(String name, ArgType_forge type, boolean optional) {
        this.name = name;
        this.type = type;
        this.optional = optional;
    }

    /**
     * This is the only place enumClass gets a value. Both constructors leave it null, even for
     * ENUM.
     */
    public static <E extends Enum<E>> ArgConfig_forge ofEnum(String name, Class<E> enumClass, boolean optional) {
        ArgConfig_forge config = new ArgConfig_forge(name, ArgType_forge.ENUM, optional);
        config.enumClass = enumClass;
        return config;
    }

    public ArgConfig_forge greedy() {
        this.greedy = true;
        return this;
    }

    public ArgConfig_forge word() {
        this.word = true;
        return this;
    }

    public ArgConfig_forge optional() {
        this.optional = true;
        return this;
    }

    /**
     * Replaces any provider set earlier. A null provider is stored as is.
     */
    public ArgConfig_forge suggestions(Function<CommandContext<?>, Collection<String>> provider) {
        this.suggestionsProvider = provider;
        return this;
    }
}
