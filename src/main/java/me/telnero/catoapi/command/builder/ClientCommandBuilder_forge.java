/*
 * Builds Brigadier command trees for client-side commands from a fluent description: a name,
 * aliases, an ordered list of argument configs, named subcommands and an executor object. The
 * argument methods append to the shared args list and return a ClientCommandBuilder1_forge made
 * from this builder. register passes buildAndRegister to CatoClientCommands_forge.register, and
 * that method later receives a dispatcher. buildAndRegister then creates one root literal for each
 * name and alias, chains the argument nodes in list order, attaches the subcommands and registers
 * each root. When a command runs, runExecutor reads the parsed values of the arguments on the
 * matched path and passes them, after a source wrapper, to the executor's method named "execute"
 * through reflection.
 */
package me.telnero.catoapi.command.builder;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import me.telnero.catoapi.command.CatoClientCommands_forge;

public class ClientCommandBuilder_forge {
    /**
     * Primary literal of this command or subcommand. It is also the name written in the error log
     * when execution fails.
     */
    protected final String name;
    protected final List<String> aliases = new ArrayList<>();
    /**
     * Order matters: argument i becomes the child node of argument i-1, and its value is passed as
     * parameter i+1 of execute, after the source.
     */
    protected final List<ArgConfig_forge> args = new ArrayList<>();
    /**
     * Keyed by subcommand name, so adding a second subcommand with the same name replaces the
     * first one. LinkedHashMap keeps the insertion order when the subcommands are attached.
     */
    protected final Map<String, ClientCommandBuilder_forge> subCommands = new LinkedHashMap<>();
    /**
     * Any object. Only a method named execute declared on its own class is invoked, and while this
     * is null no node is made executable.
     */
    protected Object executorInstance;

    public ClientCommandBuilder_forge(String name) {
        this.name = name;
    }

    /**
     * Copies the list and map contents into new collections, so arguments added to the copy do not
     * reach the parent's lists. The subcommand builders, the arg configs and the executor are
     * shared by reference.
     */
    public ClientCommandBuilder_forge(ClientCommandBuilder_forge parent) {
        this.name = parent.name;
        this.aliases.addAll(parent.aliases);
        this.args.addAll(parent.args);
        this.subCommands.putAll(parent.subCommands);
        this.executorInstance = parent.executorInstance;
    }

    public static ClientCommandBuilder_forge create(String name) {
        return new ClientCommandBuilder_forge(name);
    }

    /**
     * Each alias becomes a separate literal with the same tree: a root literal for a command, one
     * under the parent for a subcommand. Duplicates are not removed.
     */
    public ClientCommandBuilder_forge alias(String... aliases) {
        this.aliases.addAll(Arrays.asList(aliases));
        return this;
    }
    public ClientCommandBuilder_forge aliases(String... aliases) {
        return alias(aliases);
    }

    public void addArg(ArgConfig_forge config) {
        this.args.add(config);
    }

    public void setExecutor(Object executor) {
        this.executorInstance = executor;
    }

    public ClientCommandBuilder1_forge<Integer> intArg(String name) { return intArg(name, false); }
    /**
     * An optional argument also makes the node above it executable, without this argument's value.
     */
    public ClientCommandBuilder1_forge<Integer> intArg(String name, boolean optional) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.INT, optional));
        return new ClientCommandBuilder1_forge<>(this);
    }

    public ClientCommandBuilder1_forge<Long> longArg(String name) { return longArg(name, false); }
    public ClientCommandBuilder1_forge<Long> longArg(String name, boolean optional) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.LONG, optional));
        return new ClientCommandBuilder1_forge<>(this);
    }

    public <E extends Enum<E>> ClientCommandBuilder1_forge<E> enumArg(String name, Class<E> enumClass) {
        return enumArg(name, enumClass, false);
    }

    public <E extends Enum<E>> ClientCommandBuilder1_forge<E> enumArg(String name, Class<E> enumClass, boolean optional) {
        addArg(ArgConfig_forge.ofEnum(name, enumClass, optional));
        return new ClientCommandBuilder1_forge<>(this);
    }

    public ClientCommandBuilder1_forge<Double> doubleArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.DOUBLE));
        return new ClientCommandBuilder1_forge<>(this);
    }

    public ClientCommandBuilder1_forge<Float> floatArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.FLOAT));
        return new ClientCommandBuilder1_forge<>(this);
    }

    public ClientCommandBuilder1_forge<Boolean> booleanArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.BOOLEAN));
        return new ClientCommandBuilder1_forge<>(this);
    }

    public ClientCommandBuilder1_forge<String> stringArg(String name) { return stringArg(name, false); }
    public ClientCommandBuilder1_forge<String> stringArg(String name, boolean optional) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.STRING, optional));
        return new ClientCommandBuilder1_forge<>(this);
    }

    /**
     * The consumer can change the config, for example to add suggestions, before the config is
     * stored.
     */
    public ClientCommandBuilder1_forge<String> stringArg(String name, Consumer<ArgConfig_forge> configConsumer) {
        ArgConfig_forge config = new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.STRING);
        configConsumer.accept(config);
        addArg(config);
        return new ClientCommandBuilder1_forge<>(this);
    }

    /**
     * A greedy string takes the rest of the input, so nothing parsed after it can match.
     */
    public ClientCommandBuilder1_forge<String> greedyStringArg(String name) {
        ArgConfig_forge config = new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.STRING);
        config.greedy();
        addArg(config);
        return new ClientCommandBuilder1_forge<>(this);
    }

    public ClientCommandBuilder1_forge<String> wordStringArg(String name) { return wordStringArg(name, false); }
    public ClientCommandBuilder1_forge<String> wordStringArg(String name, boolean optional) {
        ArgConfig_forge config = new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.STRING, optional);
        config.word();
        addArg(config);
        return new ClientCommandBuilder1_forge<>(this);
    }

    /**
     * The consumer configures the new builder before it is stored, and the returned value is this
     * parent, which allows chaining.
     */
    public ClientCommandBuilder_forge subCommand(String name, Consumer<ClientCommandBuilder_forge> builderConsumer) {
        ClientCommandBuilder_forge sub = new ClientCommandBuilder_forge(name);
        builderConsumer.accept(sub);
        subCommands.put(name, sub);
        return this;
    }

    public ClientCommandBuilder_forge executes(ClientCommandExecutor_forge.Executor0_forge executor) {
        this.executorInstance = executor;
        return this;
    }

    /**
     * Nothing is built here; the lambda reads this builder's fields when the callback runs, so
     * later changes still apply.
     */
    public void register() {
        CatoClientCommands_forge.register(dispatcher -> buildAndRegister(dispatcher));
    }

    /**
     * Example: name "cat" with alias "c" gives two independent root literals, and each gets its
     * own full copy of the argument chain and subcommands.
     */
    public <S> void buildAndRegister(CommandDispatcher<S> dispatcher) {
        List<String> names = new ArrayList<>();
        names.add(this.name);
        names.addAll(this.aliases);

        for (String cmdName : names) {
            LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal(cmdName);
            buildNodeChain(root);
            buildSubCommands(root);
            dispatcher.register(root);
        }
    }

    private <S> void buildSubCommands(ArgumentBuilder<S, ?> parent) {
        // Subcommands are attached only under their parent's literal, never under an argument node.
        // Each one is rebuilt for every alias, its own and its parent's, with its own subcommands.
        for (ClientCommandBuilder_forge sub : subCommands.values()) {
            List<String> subNames = new ArrayList<>(List.of(sub.name));
            subNames.addAll(sub.aliases);
            for (String subName : subNames) {
                LiteralArgumentBuilder<S> subRoot = LiteralArgumentBuilder.literal(subName);
                sub.buildNodeChain(subRoot);
                sub.buildSubCommands(subRoot);
                parent.then(subRoot);
            }
        }
    }

    /**
     * With no arguments the literal itself executes with an empty value list; otherwise
     * buildArgChain decides which nodes can execute.
     */
    private <S> void buildNodeChain(ArgumentBuilder<S, ?> rootBuilder) {
        if (args.isEmpty()) {
            if (executorInstance != null) {
                rootBuilder.executes(ctx -> runExecutor(ctx, Collections.emptyList()));
            }
            return;
        }
        buildArgChain(rootBuilder, 0);
    }

    /**
     * Recursive. Example for args [a, b(optional)]: root→a→b; b executes with [a,b], and because b
     * is optional, a executes with [a]. For [x(optional), y], root executes with [] and only y
     * executes under x.
     */
    private <S> void buildArgChain(ArgumentBuilder<S, ?> currentBuilder, int index) {
        if (index >= args.size()) return;

        ArgConfig_forge config = args.get(index);
        ArgumentType<?> type = getArgumentType(config);
        RequiredArgumentBuilder<S, ?> argBuilder = RequiredArgumentBuilder.argument(config.name, type);

        // A custom provider takes precedence over enum suggestions. A null collection from the
        // provider gives an empty suggestion list.
        if (config.suggestionsProvider != null) {
            argBuilder.suggests((ctx, builder) -> {
                java.util.Collection<String> suggestions = config.suggestionsProvider.apply(ctx);
                if (suggestions != null) {
                    return net.minecraft.commands.SharedSuggestionProvider.m_82970_(suggestions, builder);
                }
                return builder.buildFuture();
            });
        } else if (config.type == ArgConfig_forge.ArgType_forge.ENUM && config.enumClass != null) {
            argBuilder.suggests((ctx, builder) -> {
                for (Enum<?> constant : config.enumClass.getEnumConstants()) {
                    builder.suggest(constant.name().toLowerCase());
                }
                return builder.buildFuture();
            });
        }

        boolean isLast = (index == args.size() - 1);

        if (isLast) {
            if (executorInstance != null) {
                // The sublist holds every argument up to and including this one, in order, and the
                // values are read only when the command runs.
                argBuilder.executes(ctx -> runExecutor(ctx, args.subList(0, index + 1)));
            }
        } else {
            buildArgChain(argBuilder, index + 1);
        }

        if (config.optional && executorInstance != null) {
            // The parent node executes with only the arguments before this optional one, so
            // execute gets defaults for the rest.
            currentBuilder.executes(ctx -> runExecutor(ctx, args.subList(0, index)));
        }

        // Brigadier's then builds the child node at once, so the child's suggestions, executes and
        // children must be set before this call.
        currentBuilder.then(argBuilder);
    }

    // Calls the executor's "execute" method reflectively; missing trailing parameters get null or primitive defaults.
    private <S> int runExecutor(CommandContext<S> ctx, List<ArgConfig_forge> activeArgs) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        // Returning 1 here counts as success, though nothing runs.
        if (executorInstance == null) return 1;

        try {
            List<Object> values = new ArrayList<>();
            // The source wrapper always comes first, so execute's first parameter receives it and
            // the argument values follow in order.
            values.add(new me.telnero.catoapi.command.context.ClientCommandSourceStack_forge(ctx.getSource()));

            for (ArgConfig_forge config : activeArgs) {
                values.add(getValueFromContext(ctx, config));
            }

            // Only methods declared directly on the executor's class are searched. If several are
            // named execute, the first in the returned array is used, and that array has no
            // guaranteed order.
            for (java.lang.reflect.Method m : executorInstance.getClass().getDeclaredMethods()) {
                if (m.getName().equals("execute")) {
                    m.setAccessible(true);
                    Object[] callArgs = new Object[m.getParameterCount()];
                    Class<?>[] paramTypes = m.getParameterTypes();

                    // Example: execute(source, int a, String b) with values [source] gives
                    // [source, 0, null]. Values beyond the parameter count are dropped.
                    for (int i = 0; i < m.getParameterCount(); i++) {
                        if (i < values.size()) {
                            Object val = values.get(i);
                            // Method.invoke rejects null for a primitive parameter, so the type's
                            // zero value is passed instead.
                            if (val == null && paramTypes[i].isPrimitive()) {
                                callArgs[i] = getDefaultPrimitiveValue(paramTypes[i]);
                            } else {
                                callArgs[i] = val;
                            }
                        } else {
                            if (paramTypes[i].isPrimitive()) {
                                callArgs[i] = getDefaultPrimitiveValue(paramTypes[i]);
                            } else {
                                callArgs[i] = null;
                            }
                        }
                    }

                    Object res = m.invoke(executorInstance, callArgs);
                    // An Integer result becomes the command result; any other value, including
                    // null from a void method, gives 1.
                    if (res instanceof Integer val) return val;
                    return 1;
                }
            }
            return 1;
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException cse) {
            throw cse;
        } catch (java.lang.reflect.InvocationTargetException ite) {
            if (ite.getCause() instanceof com.mojang.brigadier.exceptions.CommandSyntaxException cse) {
                throw cse;
            }
            me.telnero.catoapi.CatoAPI_forge.LOG.error("Error executing client command: " + name, ite.getCause() != null ? ite.getCause() : ite);
            return 0;
        } catch (Throwable t) {
            me.telnero.catoapi.CatoAPI_forge.LOG.error("Error executing client command: " + name, t);
            return 0;
        }
    }

    /**
     * Returns null for non-primitive types, which also covers reference parameters.
     */
    private static Object getDefaultPrimitiveValue(Class<?> type) {
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == double.class) return 0.0;
        if (type == float.class) return 0.0f;
        if (type == long.class) return 0L;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == char.class) return (char) 0;
        return null;
    }

    /**
     * When greedy and word are both set, greedy wins. Enums are parsed as a single word and turned
     * into a constant later.
     */
    private static ArgumentType<?> getArgumentType(ArgConfig_forge config) {
        switch (config.type) {
            case INT: return IntegerArgumentType.integer();
            case LONG: return LongArgumentType.longArg();
            case DOUBLE: return DoubleArgumentType.doubleArg();
            case FLOAT: return FloatArgumentType.floatArg();
            case BOOLEAN: return BoolArgumentType.bool();
            case STRING:
                if (config.greedy) return StringArgumentType.greedyString();
                if (config.word) return StringArgumentType.word();
                return StringArgumentType.string();
            case ENUM:
                return StringArgumentType.word();
            default: return StringArgumentType.string();
        }
    }

    /**
     * Each value is read by the argument's name, so names must be unique within one chain.
     */
    private static <S> Object getValueFromContext(CommandContext<S> ctx, ArgConfig_forge config) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        String n = config.name;
        return switch (config.type) {
            case INT -> IntegerArgumentType.getInteger(ctx, n);
            case LONG -> LongArgumentType.getLong(ctx, n);
            case DOUBLE -> DoubleArgumentType.getDouble(ctx, n);
            case FLOAT -> FloatArgumentType.getFloat(ctx, n);
            case BOOLEAN -> BoolArgumentType.getBool(ctx, n);
            case STRING -> StringArgumentType.getString(ctx, n);
            case ENUM -> {
                // Example: "Red" matches RED because the comparison ignores case. If nothing
                // matches, a syntax exception is thrown that carries the translation key and the
                // typed text.
                String val = StringArgumentType.getString(ctx, n);
                if (config.enumClass != null) {
                    for (Enum<?> constant : config.enumClass.getEnumConstants()) {
                        if (constant.name().equalsIgnoreCase(val)) {
                            yield constant;
                        }
                    }
                    throw new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(
                            net.minecraft.network.chat.Component.m_237110_("catoapi.command.argument.enum.invalid", val)
                    ).create();
                }
                // With no enum class the value stays null and no check is made.
                yield null;
            }
            default -> null;
        };
    }
}
