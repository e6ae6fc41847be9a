/*
 * Describes one command argument for CommandBuilder. name and type are fixed at construction. The
 * optional, greedy and word flags, the enum class and the suggestion function are set through
 * fluent methods that change this instance and return it.
 */
package me.telnero.catoapi.command.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.function.Function;

public class ArgConfig {

    public enum ArgType {
        INT, LONG, DOUBLE, FLOAT, BOOLEAN, STRING, ENUM, PLAYER, ENTITY, PLAYERS, ENTITIES, BLOCK_POS, VEC3, ITEM, LEVEL, ID
    }

    final String name;
    final ArgType type;
    boolean optional;
    boolean greedy;
    boolean word;
    Class<? extends Enum<?>> enumClass;
    Function<CommandContext<?>, Collection<String>> suggestionsProvider;

    public ArgConfig(String name, ArgType type) {
        this(name, type, false);
    }

    public ArgConfig(String name, ArgType type, boolean optional) {
        this.name = name;
        this.type = type;
        this.optional = optional;
    }

    /**
     * This is the only place enumClass is set. An ENUM config made through a constructor has none,
     * so CommandBuilder offers no enum suggestions for it and reads its value as null.
     */
    public static <E extends Enum<E>> ArgConfig ofEnum(String name, Class<E> enumClass, boolean optional) {
        ArgConfig config = new ArgConfig(name, ArgType.ENUM, optional);
        config.enumClass = enumClass;
        return config;
    }

    public ArgConfig greedy() {
        this.greedy = true;
        return this;
    }

    public ArgConfig word() {
        this.word = true;
        return this;
    }

    public ArgConfig optional() {
        this.optional = true;
        return this;
    }

    public ArgConfig suggestions(Function<CommandContext<?>, Collection<String>> provider) {
        this.suggestionsProvider = provider;
        return this;
    }
}
