/*
 * Collects a command's name, aliases, permission, ordered arguments, subcommands and executor, and
 * turns them into Brigadier nodes. register only hands CatoCommands a callback; the tree is built
 * from this builder's state when that callback runs buildAndRegister. buildAndRegister makes one
 * literal per name and alias, nests the arguments one node per argument, and hangs subcommand
 * literals under each literal. Each typed argument method appends an ArgConfig and returns a
 * CommandBuilder1 made from this builder. At run time, runExecutor reads the active arguments from
 * the context by type and calls the executor's method named execute by reflection.
 */
package me.telnero.catoapi.command.builder;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import me.telnero.catoapi.CatoAPI;
import me.telnero.catoapi.command.CatoCommands;
import me.telnero.catoapi.permission.CatoPermissions;
import me.telnero.catoapi.permission.Permission;
import me.telnero.catoapi.permission.PermissionLevel;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2181;
import net.minecraft.class_2290;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * 命令构建器，支持泛型类型推断
 */
public class CommandBuilder {

    protected final String name;
    protected final List<String> aliases = new ArrayList<>();
    /**
     * Kept beside permission because subCommand copies it into children. applyPermission itself
     * only looks at permission.
     */
    protected int permissionLevel = 0;
    /**
     * Starts as Permission.all(). permissionLevel, permission and requires each replace it, so
     * whichever is called last wins.
     */
    protected Permission permission = Permission.all();
    /**
     * Order here is command order. Index 0 is the first node under the literal, and the executor
     * receives the values in this order after the source.
     */
    protected final List<ArgConfig> args = new ArrayList<>();
    /**
     * Insertion order decides the order in which subcommand literals are attached. A second
     * subCommand with the same name replaces the first.
     */
    protected final Map<String, CommandBuilder> subCommands = new LinkedHashMap<>();
    /**
     * Holds either an Executor0 lambda or any object with a method named execute. If it is null,
     * no node gets an executes call.
     */
    protected Object executorInstance;

    public CommandBuilder(String name) {
        this.name = name;
    }

    /**
     * Copies the fields into this builder's own lists and map, so aliases or arguments added to
     * one builder later don't appear in the other. The ArgConfig objects and subcommand builders
     * themselves are still the same instances in both.
     */
    public CommandBuilder(CommandBuilder parent) {
        this.name = parent.name;
        this.aliases.addAll(parent.aliases);
        this.permissionLevel = parent.permissionLevel;
        this.permission = parent.permission;
        this.args.addAll(parent.args);
        this.subCommands.putAll(parent.subCommands);
        this.executorInstance = parent.executorInstance;
    }

    public static CommandBuilder create(String name) {
        return new CommandBuilder(name);
    }

    /**
     * Duplicates are kept, and buildAndRegister builds a full separate tree for every entry.
     */
    public CommandBuilder alias(String... aliases) {
        this.aliases.addAll(Arrays.asList(aliases));
        return this;
    }

    public CommandBuilder aliases(String... aliases) {
        return alias(aliases);
    }

    public CommandBuilder permissionLevel(int level) {
        // The sanitized level, not the raw one, is stored and used to build the new permission.
        // That permission replaces any earlier permission or requires predicate.
        this.permissionLevel = CatoPermissions.sanitizeLevel(level);
        this.permission = Permission.ofLevel(this.permissionLevel);
        return this;
    }

    public CommandBuilder permissionLevel(PermissionLevel level) {
        // A null level stores 0 here, but null itself is still passed to Permission.ofLevel.
        this.permissionLevel = level != null ? level.getLevel() : 0;
        this.permission = Permission.ofLevel(level);
        return this;
    }

    public CommandBuilder permission(int level) {
        return permissionLevel(level);
    }

    public CommandBuilder permission(PermissionLevel level) {
        return permissionLevel(level);
    }

    public CommandBuilder permission(Permission permission) {
        // A null argument falls back to Permission.all(). permissionLevel keeps its old value.
        this.permission = permission != null ? permission : Permission.all();
        return this;
    }

    public CommandBuilder requires(Predicate<class_2168> predicate) {
        // permissionLevel keeps its old value, and subCommand still copies that value to children.
        this.permission = Permission.ofSource(predicate);
        return this;
    }

    /**
     * Appends without checking for a repeated name.
     */
    public void addArg(ArgConfig config) {
        this.args.add(config);
    }

    /**
     * Unlike executes, this accepts any object. runExecutor later searches the object's class for
     * a declared method named execute; if the class has none, every run returns 1 without calling
     * anything.
     */
    public void setExecutor(Object executor) {
        this.executorInstance = executor;
    }

    // ============ 类型安全的参数添加 ============

    public CommandBuilder1<class_3222> playerArg(String name) {
        return playerArg(name, false);
    }

    public CommandBuilder1<class_3222> playerArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.PLAYER, optional));
        // The argument is added to this builder before the CommandBuilder1 is made from it. Only
        // the player, int, long, enum, string, word string, item and level methods take an
        // optional flag; the other argument types are always required.
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<class_1297> entityArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.ENTITY));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<Collection<class_3222>> playersArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.PLAYERS));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<Collection<class_1297>> entitiesArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.ENTITIES));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<class_2338> blockPosArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.BLOCK_POS));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<class_243> vec3Arg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.VEC3));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<Integer> intArg(String name) {
        return intArg(name, false);
    }

    public CommandBuilder1<Integer> intArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.INT, optional));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<Long> longArg(String name) {
        return longArg(name, false);
    }

    public CommandBuilder1<Long> longArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.LONG, optional));
        return new CommandBuilder1<>(this);
    }

    public <E extends Enum<E>> CommandBuilder1<E> enumArg(String name, Class<E> enumClass) {
        return enumArg(name, enumClass, false);
    }

    public <E extends Enum<E>> CommandBuilder1<E> enumArg(String name, Class<E> enumClass, boolean optional) {
        // Goes through ArgConfig.ofEnum so that enumClass is set. Both the lowercase suggestions
        // and the case-insensitive parsing in getValueFromContext depend on it.
        addArg(ArgConfig.ofEnum(name, enumClass, optional));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<Double> doubleArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.DOUBLE));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<Float> floatArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.FLOAT));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<Boolean> booleanArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.BOOLEAN));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<String> stringArg(String name) {
        return stringArg(name, false);
    }

    public CommandBuilder1<String> stringArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.STRING, optional));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<String> stringArg(String name, Consumer<ArgConfig> configConsumer) {
        ArgConfig config = new ArgConfig(name, ArgConfig.ArgType.STRING);
        // The consumer sees the config before it is added, so it can make it greedy, word-only or
        // optional, or give it suggestions.
        configConsumer.accept(config);
        addArg(config);
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<String> greedyStringArg(String name) {
        ArgConfig config = new ArgConfig(name, ArgConfig.ArgType.STRING);
        // getArgumentType checks greedy before word, so a config with both flags takes the rest of
        // the input.
        config.greedy();
        addArg(config);
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<String> wordStringArg(String name) {
        return wordStringArg(name, false);
    }

    public CommandBuilder1<String> wordStringArg(String name, boolean optional) {
        ArgConfig config = new ArgConfig(name, ArgConfig.ArgType.STRING, optional);
        // word() switches parsing to a single unquoted token unless greedy is also set.
        config.word();
        addArg(config);
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<class_2290> itemArg(String name) {
        return itemArg(name, false);
    }

    public CommandBuilder1<class_2290> itemArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.ITEM, optional));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<class_3218> levelArg(String name) {
        return levelArg(name, false);
    }

    public CommandBuilder1<class_3218> levelArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.LEVEL, optional));
        return new CommandBuilder1<>(this);
    }

    public CommandBuilder1<class_2960> idArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.ID));
        return new CommandBuilder1<>(this);
    }

    // ============ 子命令 ============

    public CommandBuilder subCommand(String name, Consumer<CommandBuilder> builderConsumer) {
        // The child starts with this builder's permission and level, and the consumer may change
        // them. The child is stored under name, replacing any earlier subcommand with that name.
        CommandBuilder sub = new CommandBuilder(name);
        sub.permission(this.permission);
        sub.permissionLevel(this.permissionLevel);
        builderConsumer.accept(sub);
        subCommands.put(name, sub);
        return this;
    }

    // ============ 执行器 ============

    public CommandBuilder executes(CommandExecutor.Executor0 executor) {
        // The lambda's own class declares execute, which is what runExecutor's reflective search
        // finds. With no arguments, it receives only the source.
        this.executorInstance = executor;
        return this;
    }

    // ============ 注册 ============

    public void register() {
        // Registers a callback rather than a built tree, so the nodes reflect this builder's state
        // at the time CatoCommands invokes the callback.
        CatoCommands.register(dispatcher -> buildAndRegister(dispatcher));
    }

    /**
     * Example: create("greet").alias("hi") registers two independent literals, greet and hi. Each
     * gets the full permission check, argument chain and subcommands, and nothing is shared
     * because every step is repeated for each name.
     */
    public void buildAndRegister(CommandDispatcher<class_2168> dispatcher) {
        List<String> names = new ArrayList<>();
        names.add(name);
        names.addAll(aliases);

        for (String cmdName : names) {
            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247(cmdName);
            applyPermission(root, permission);
            // Both calls must come before dispatcher.register, which builds the literal's node
            // from whatever has been attached to it so far.
            buildNodeChain(root);
            buildSubCommands(root);
            dispatcher.register(root);
        }
    }

    /**
     * Subcommand literals are attached only to the literal passed in, never to argument nodes. A
     * subcommand is therefore reached as name sub and never after one of the parent's arguments.
     */
    private void buildSubCommands(ArgumentBuilder<class_2168, ?> parent) {
        for (CommandBuilder sub : subCommands.values()) {
            List<String> subNames = new ArrayList<>(List.of(sub.name));
            subNames.addAll(sub.aliases);
            for (String subName : subNames) {
                LiteralArgumentBuilder<class_2168> subRoot = class_2170.method_9247(subName);
                // Each subcommand node checks its own permission. Brigadier has already applied
                // the parent literal's requirement on the way down.
                applyPermission(subRoot, sub.permission);
                sub.buildNodeChain(subRoot);
                sub.buildSubCommands(subRoot);
                // then builds subRoot immediately, which is why its chain and nested subcommands
                // are attached first.
                parent.then(subRoot);
            }
        }
    }

    // ============ 私有方法 ============

    private void buildNodeChain(ArgumentBuilder<class_2168, ?> rootBuilder) {
        // With no arguments, the literal is executable only if an executor was set; otherwise it
        // only holds subcommands.
        if (args.isEmpty()) {
            if (executorInstance != null) {
                rootBuilder.executes(ctx -> runExecutor(ctx, Collections.emptyList()));
            }
            return;
        }
        buildArgChain(rootBuilder, 0);
    }

    /**
     * Recursively nests each argument under the previous one. Example with name and an optional
     * times: the chain is root, then name, then times. times executes with both values, and
     * because times is optional, its parent name node also executes with name alone. An optional
     * argument in the middle only makes its parent executable; the arguments after it stay
     * required on that path.
     */
    private void buildArgChain(ArgumentBuilder<class_2168, ?> currentBuilder, int index) {
        if (index >= args.size()) return;

        ArgConfig config = args.get(index);
        ArgumentType<?> type = getArgumentType(config);

        RequiredArgumentBuilder<class_2168, ?> argBuilder = class_2170.method_9244(config.name, type);

        // 建议逻辑
        if (config.suggestionsProvider != null) {
            // A custom provider takes priority over enum suggestions. If it returns null, the
            // builder's empty suggestions are returned.
            argBuilder.suggests((ctx, builder) -> {
                Collection<String> suggestions = config.suggestionsProvider.apply(ctx);
                if (suggestions != null) {
                    return net.minecraft.class_2172.method_9265(suggestions, builder);
                }
                return builder.buildFuture();
            });
        } else if (config.type == ArgConfig.ArgType.ENUM && config.enumClass != null) {
            argBuilder.suggests((ctx, builder) -> {
                for (Enum<?> constant : config.enumClass.getEnumConstants()) {
                    // Names are suggested in lowercase. getValueFromContext matches them ignoring
                    // case, so rain resolves to RAIN.
                    builder.suggest(constant.name().toLowerCase());
                }
                return builder.buildFuture();
            });
        }

        boolean isLast = (index == args.size() - 1);
        if (isLast) {
            if (executorInstance != null) {
                // index is captured per node, so this node reads exactly the arguments up to and
                // including itself.
                argBuilder.executes(ctx -> runExecutor(ctx, args.subList(0, index + 1)));
            }
        } else {
            buildArgChain(argBuilder, index + 1);
        }

        if (config.optional && executorInstance != null) {
            // When this optional argument is skipped, the command ends at the parent node, which
            // runs the executor with only the arguments before index. runExecutor pads the missing
            // parameters.
            currentBuilder.executes(ctx -> runExecutor(ctx, args.subList(0, index)));
        }

        // This must follow the recursion and the executes calls above. Brigadier builds argBuilder
        // into a node as soon as then is called, so anything attached later would be lost.
        currentBuilder.then(argBuilder);
    }

    /**
     * Builds a value list of the source followed by each active argument read from the context. It
     * then invokes the first method named execute among the executor class's declared methods,
     * passing the values by position. Parameters past the end of the list get 0, false or null by
     * type, a null value for a primitive parameter gets the same default, and surplus values are
     * dropped. Example: execute(source, name, times) run as greet Bob has two values, so times
     * becomes 0. An Integer result is returned as is; a void or other return, no execute method or
     * no executor gives 1.
     */
    private int runExecutor(CommandContext<class_2168> ctx, List<ArgConfig> activeArgs) throws CommandSyntaxException {
        if (executorInstance == null) return 1;

        try {
            List<Object> values = new ArrayList<>();
            values.add(ctx.getSource()); // First param is always Source

            for (ArgConfig config : activeArgs) {
                values.add(getValueFromContext(ctx, config));
            }

            // 查找 execute 方法
            for (Method m : executorInstance.getClass().getDeclaredMethods()) {
                if (m.getName().equals("execute")) {
                    // Needed for executors such as the examples' anonymous classes, whose execute
                    // is package-private in another package. Without it, invoke throws
                    // IllegalAccessException, and the catch-all below logs it and returns 0.
                    m.setAccessible(true);

                    Object[] callArgs = new Object[m.getParameterCount()];
                    Class<?>[] paramTypes = m.getParameterTypes();

                    for (int i = 0; i < m.getParameterCount(); i++) {
                        if (i < values.size()) {
                            Object val = values.get(i);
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
                    if (res instanceof Integer val) return val;
                    return 1;
                }
            }
            return 1;
        } catch (CommandSyntaxException cse) {
            throw cse;
        } catch (java.lang.reflect.InvocationTargetException ite) {
            if (ite.getCause() instanceof CommandSyntaxException cse) {
                throw cse;
            }
            CatoAPI.LOG.error("Error executing command: " + name, ite.getCause() != null ? ite.getCause() : ite);
            return 0;
        } catch (Throwable t) {
            CatoAPI.LOG.error("Error executing command: " + name, t);
            return 0;
        }
    }

    /**
     * Returns a boxed zero of the given primitive type, or null for any other type.
     */
    private static Object getDefaultPrimitiveValue(Class<?> type) {
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == char.class) return (char) 0;
        return null;
    }

    /**
     * A null permission leaves the node without a requirement. Otherwise, the node is unusable for
     * any source that CatoPermissions.hasPermission rejects.
     */
    private static void applyPermission(ArgumentBuilder<class_2168, ?> builder, Permission permission) {
        if (permission != null) {
            builder.requires(source -> CatoPermissions.hasPermission(source, permission));
        }
    }

    private static boolean checkPermission(class_2168 source, int level) {
        return CatoPermissions.hasPermission(source, level);
    }

    /**
     * Maps each ArgType to a Brigadier argument type. For STRING, greedy is checked before word,
     * and a plain string also accepts quoted text. ENUM is parsed as a single word and is only
     * checked against the constants later, in getValueFromContext.
     */
    private static ArgumentType<?> getArgumentType(ArgConfig config) {
        return switch (config.type) {
            case PLAYER -> net.minecraft.class_2186.method_9305();
            case ENTITY -> net.minecraft.class_2186.method_9309();
            case PLAYERS -> net.minecraft.class_2186.method_9308();
            case ENTITIES -> net.minecraft.class_2186.method_9306();
            case BLOCK_POS -> net.minecraft.class_2262.method_9698();
            case VEC3 -> net.minecraft.class_2277.method_9737();
            case INT -> com.mojang.brigadier.arguments.IntegerArgumentType.integer();
            case LONG -> com.mojang.brigadier.arguments.LongArgumentType.longArg();
            case DOUBLE -> com.mojang.brigadier.arguments.DoubleArgumentType.doubleArg();
            case FLOAT -> com.mojang.brigadier.arguments.FloatArgumentType.floatArg();
            case BOOLEAN -> com.mojang.brigadier.arguments.BoolArgumentType.bool();
            case STRING -> {
                if (config.greedy) {
                    yield StringArgumentType.greedyString();
                } else if (config.word) {
                    yield StringArgumentType.word();
                } else {
                    yield StringArgumentType.string();
                }
            }
            case ENUM -> StringArgumentType.word();
            case ITEM -> getItemArgumentType();
            case LEVEL -> class_2181.method_9288();
            case ID -> getResourceLocationArgumentType();
            default -> StringArgumentType.string();
        };
    }

    /**
     * A new item argument type is built for every item argument each time the tree is built.
     */
    private static ArgumentType<?> getItemArgumentType() {
        return net.minecraft.class_2287.method_9776(net.minecraft.class_2170.method_46732(
                net.minecraft.class_5455.method_40302(net.minecraft.class_7923.field_41167)));
    }

    private static ArgumentType<?> getResourceLocationArgumentType() {
        return net.minecraft.class_2232.method_9441();
    }

    private static Object getResourceLocationFromContext(CommandContext<class_2168> ctx, String name) {
        return net.minecraft.class_2232.method_9443(ctx, name);
    }

    /**
     * Reads each value by config.name, the same name buildArgChain gave the node. Only arguments
     * in the active list are read, so a skipped optional argument is never looked up.
     */
    private static Object getValueFromContext(CommandContext<class_2168> ctx, ArgConfig config) throws CommandSyntaxException {
        String n = config.name;
        return switch (config.type) {
            case PLAYER -> net.minecraft.class_2186.method_9315(ctx, n);
            case ENTITY -> net.minecraft.class_2186.method_9313(ctx, n);
            case PLAYERS -> net.minecraft.class_2186.method_9312(ctx, n);
            case ENTITIES -> net.minecraft.class_2186.method_9317(ctx, n);
            case BLOCK_POS -> net.minecraft.class_2262.method_9696(ctx, n);
            case VEC3 -> net.minecraft.class_2277.method_9736(ctx, n);
            case INT -> com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(ctx, n);
            case LONG -> com.mojang.brigadier.arguments.LongArgumentType.getLong(ctx, n);
            case DOUBLE -> com.mojang.brigadier.arguments.DoubleArgumentType.getDouble(ctx, n);
            case FLOAT -> com.mojang.brigadier.arguments.FloatArgumentType.getFloat(ctx, n);
            case BOOLEAN -> com.mojang.brigadier.arguments.BoolArgumentType.getBool(ctx, n);
            case STRING -> StringArgumentType.getString(ctx, n);
            // Matches constant names ignoring case, so Rain or RAIN gives RAIN. Text that matches
            // no constant raises a CommandSyntaxException keyed
            // catoapi.command.argument.enum.invalid with the typed text, which runExecutor passes
            // on. Without an enumClass, the value is null.
            case ENUM -> {
                String val = StringArgumentType.getString(ctx, n);
                if (config.enumClass != null) {
                    for (Enum<?> constant : config.enumClass.getEnumConstants()) {
                        if (constant.name().equalsIgnoreCase(val)) {
                            yield constant;
                        }
                    }
                    throw new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(
                            net.minecraft.class_2561.method_43469("catoapi.command.argument.enum.invalid", val)
                    ).create();
                }
                yield null;
            }
            case ITEM -> net.minecraft.class_2287.method_9777(ctx, n);
            case LEVEL -> class_2181.method_9289(ctx, n);
            case ID -> getResourceLocationFromContext(ctx, n);
            default -> null;
        };
    }
}
