/*
 * Builds Brigadier command trees from a fluent description: a name, aliases, a permission, typed
 * arguments in order, nested sub-commands and an executor object. register passes buildAndRegister
 * to CatoCommands_forge. buildAndRegister makes one literal per name, chains one required-argument
 * node per recorded argument in the order they were added, and attaches sub-command literals
 * beneath. When a command runs, runExecutor reads each active argument from the context according
 * to its type and calls the executor's execute method by reflection, passing the command source
 * first. Each typed argument method records an ArgConfig_forge and returns a new
 * CommandBuilder1_forge made from this builder.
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

import me.telnero.catoapi.CatoAPI_forge;
import me.telnero.catoapi.command.CatoCommands_forge;
import me.telnero.catoapi.permission.CatoPermissions_forge;
import me.telnero.catoapi.permission.PermissionLevel;
import me.telnero.catoapi.permission.Permission_forge;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * 命令构建器，支持泛型类型推断
 */
public class CommandBuilder_forge {

    /**
     * Primary literal; it is also the key under which a parent builder stores this builder as a
     * sub-command.
     */
    protected final String name;
    /**
     * Extra literals; each one gets its own complete copy of the node tree at build time, in
     * insertion order after the primary name.
     */
    protected final List<String> aliases = new ArrayList<>();
    /**
     * Kept next to permission so subCommand can hand the numeric level to a child; requires and
     * permission(Permission_forge) change only permission and leave this field as it was.
     */
    protected int permissionLevel = 0;
    protected Permission_forge permission = Permission_forge.all();
    /**
     * Order here is the order of argument nodes in the built chain, and the order in which values
     * are passed to execute after the source.
     */
    protected final List<ArgConfig_forge> args = new ArrayList<>();
    /**
     * Keyed by sub-command name, so adding a second sub-command with the same name replaces the
     * first while keeping its original position.
     */
    protected final Map<String, CommandBuilder_forge> subCommands = new LinkedHashMap<>();
    /**
     * Any object; runExecutor looks up a method named execute on its class by reflection, so no
     * interface is required here.
     */
    protected Object executorInstance;

    public CommandBuilder_forge(String name) {
        this.name = name;
    }

    /**
     * Copies the lists and the map, so later additions to one builder do not show up in the other;
     * the ArgConfig_forge objects and sub-builders themselves are shared between both.
     */
    public CommandBuilder_forge(CommandBuilder_forge parent) {
        this.name = parent.name;
        this.aliases.addAll(parent.aliases);
        this.permissionLevel = parent.permissionLevel;
        this.permission = parent.permission;
        this.args.addAll(parent.args);
        this.subCommands.putAll(parent.subCommands);
        this.executorInstance = parent.executorInstance;
    }

    public static CommandBuilder_forge create(String name) {
        return new CommandBuilder_forge(name);
    }

    public CommandBuilder_forge alias(String... aliases) {
        this.aliases.addAll(Arrays.asList(aliases));
        return this;
    }

    public CommandBuilder_forge aliases(String... aliases) {
        return alias(aliases);
    }

    public CommandBuilder_forge permissionLevel(int level) {
        // The level goes through sanitizeLevel first, and the permission is rebuilt from the
        // sanitized value so the two fields stay in step.
        this.permissionLevel = CatoPermissions_forge.sanitizeLevel(level);
        this.permission = Permission_forge.ofLevel(this.permissionLevel);
        return this;
    }

    public CommandBuilder_forge permissionLevel(PermissionLevel level) {
        // A null level is stored as 0 here; this overload does not pass through sanitizeLevel.
        this.permissionLevel = level != null ? level.getLevel() : 0;
        this.permission = Permission_forge.ofLevel(level);
        return this;
    }

    public CommandBuilder_forge permission(int level) {
        return permissionLevel(level);
    }

    public CommandBuilder_forge permission(PermissionLevel level) {
        return permissionLevel(level);
    }

    public CommandBuilder_forge permission(Permission_forge permission) {
        // Null falls back to Permission_forge.all() so applyPermission always has a permission to
        // attach.
        this.permission = permission != null ? permission : Permission_forge.all();
        return this;
    }

    public CommandBuilder_forge requires(Predicate<CommandSourceStack> predicate) {
        // Replaces any level-based permission with the predicate; permissionLevel keeps its old
        // value.
        this.permission = Permission_forge.ofSource(predicate);
        return this;
    }

    public void addArg(ArgConfig_forge config) {
        this.args.add(config);
    }

    public void setExecutor(Object executor) {
        this.executorInstance = executor;
    }

    // ============ 类型安全的参数添加 ============

    public CommandBuilder1_forge<ServerPlayer> playerArg(String name) {
        return playerArg(name, false);
    }

    public CommandBuilder1_forge<ServerPlayer> playerArg(String name, boolean optional) {
        // Optional only matters at build time: the parent node also gets an executor that stops
        // before this argument.
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.PLAYER, optional));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Entity> entityArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.ENTITY));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Collection<ServerPlayer>> playersArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.PLAYERS));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Collection<Entity>> entitiesArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.ENTITIES));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<BlockPos> blockPosArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.BLOCK_POS));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Vec3> vec3Arg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.VEC3));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Integer> intArg(String name) {
        return intArg(name, false);
    }

    public CommandBuilder1_forge<Integer> intArg(String name, boolean optional) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.INT, optional));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Long> longArg(String name) {
        return longArg(name, false);
    }

    public CommandBuilder1_forge<Long> longArg(String name, boolean optional) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.LONG, optional));
        return new CommandBuilder1_forge<>(this);
    }

    public <E extends Enum<E>> CommandBuilder1_forge<E> enumArg(String name, Class<E> enumClass) {
        return enumArg(name, enumClass, false);
    }

    public <E extends Enum<E>> CommandBuilder1_forge<E> enumArg(String name, Class<E> enumClass, boolean optional) {
        addArg(ArgConfig_forge.ofEnum(name, enumClass, optional));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Double> doubleArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.DOUBLE));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Float> floatArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.FLOAT));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<Boolean> booleanArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.BOOLEAN));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<String> stringArg(String name) {
        return stringArg(name, false);
    }

    public CommandBuilder1_forge<String> stringArg(String name, boolean optional) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.STRING, optional));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<String> stringArg(String name, Consumer<ArgConfig_forge> configConsumer) {
        ArgConfig_forge config = new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.STRING);
        // The consumer runs before the config is added, so it can switch the string mode or add
        // suggestions before the node is built.
        configConsumer.accept(config);
        addArg(config);
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<String> greedyStringArg(String name) {
        ArgConfig_forge config = new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.STRING);
        // Greedy takes the rest of the input, so an argument added after this one can never
        // receive any text.
        config.greedy();
        addArg(config);
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<String> wordStringArg(String name) {
        return wordStringArg(name, false);
    }

    public CommandBuilder1_forge<String> wordStringArg(String name, boolean optional) {
        ArgConfig_forge config = new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.STRING, optional);
        config.word();
        addArg(config);
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<ItemInput> itemArg(String name) {
        return itemArg(name, false);
    }

    public CommandBuilder1_forge<ItemInput> itemArg(String name, boolean optional) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.ITEM, optional));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<ServerLevel> levelArg(String name) {
        return levelArg(name, false);
    }

    public CommandBuilder1_forge<ServerLevel> levelArg(String name, boolean optional) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.LEVEL, optional));
        return new CommandBuilder1_forge<>(this);
    }

    public CommandBuilder1_forge<ResourceLocation> idArg(String name) {
        addArg(new ArgConfig_forge(name, ArgConfig_forge.ArgType_forge.ID));
        return new CommandBuilder1_forge<>(this);
    }

    // ============ 子命令 ============

    public CommandBuilder_forge subCommand(String name, Consumer<CommandBuilder_forge> builderConsumer) {
        CommandBuilder_forge sub = new CommandBuilder_forge(name);
        // Order matters: the permissionLevel call on the next line replaces this permission with
        // one built from the parent's level, so a parent permission set through requires or
        // permission(Permission_forge) is not carried over; only the level is. For example, a
        // parent with requires(p) and level 0 gives the child ofLevel(0).
        sub.permission(this.permission);
        sub.permissionLevel(this.permissionLevel);
        // The consumer runs after the inherited settings are applied, so anything it sets
        // overrides them.
        builderConsumer.accept(sub);
        subCommands.put(name, sub);
        return this;
    }

    // ============ 执行器 ============

    public CommandBuilder_forge executes(CommandExecutor_forge.Executor0_forge executor) {
        this.executorInstance = executor;
        return this;
    }

    // ============ 注册 ============

    public void register() {
        // The lambda captures this builder, so the tree is built from the builder's state at the
        // moment the callback runs, not when register is called.
        CatoCommands_forge.register(dispatcher -> buildAndRegister(dispatcher));
    }

    public void buildAndRegister(CommandDispatcher<CommandSourceStack> dispatcher) {
        List<String> names = new ArrayList<>();
        names.add(name);
        names.addAll(aliases);

        for (String cmdName : names) {
            // Each name gets a fresh literal with the same permission, chain and sub-commands, so
            // an alias behaves exactly like the primary name and is not a redirect.
            LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_(cmdName);
            applyPermission(root, permission);
            buildNodeChain(root);
            buildSubCommands(root);
            dispatcher.register(root);
        }
    }

    private void buildSubCommands(ArgumentBuilder<CommandSourceStack, ?> parent) {
        for (CommandBuilder_forge sub : subCommands.values()) {
            List<String> subNames = new ArrayList<>(List.of(sub.name));
            subNames.addAll(sub.aliases);
            for (String subName : subNames) {
                // Sub-command nodes are rebuilt for every parent name, because a builder node is
                // attached to only one parent here.
                LiteralArgumentBuilder<CommandSourceStack> subRoot = Commands.m_82127_(subName);
                // The sub-command's own permission applies, on top of the parent's requirement that
                // was already checked.
                applyPermission(subRoot, sub.permission);
                // The sub-command's own arguments and executor are used, not the parent's.
                sub.buildNodeChain(subRoot);
                // The sub-command's own sub-commands hang from its literal in turn.
                sub.buildSubCommands(subRoot);
                parent.then(subRoot);
            }
        }
    }

    // ============ 私有方法 ============

    private void buildNodeChain(ArgumentBuilder<CommandSourceStack, ?> rootBuilder) {
        // With no arguments the executor sits on the literal itself; with no executor either, the
        // node can only lead to sub-commands.
        if (args.isEmpty()) {
            if (executorInstance != null) {
                rootBuilder.executes(ctx -> runExecutor(ctx, Collections.emptyList()));
            }
            return;
        }
        buildArgChain(rootBuilder, 0);
    }

    private void buildArgChain(ArgumentBuilder<CommandSourceStack, ?> currentBuilder, int index) {
        // Stops the recursion once every recorded argument has a node.
        if (index >= args.size()) return;

        ArgConfig_forge config = args.get(index);
        ArgumentType<?> type = getArgumentType(config);

        RequiredArgumentBuilder<CommandSourceStack, ?> argBuilder = Commands.m_82129_(config.name, type);

        // 建议逻辑
        if (config.suggestionsProvider != null) {
            // A custom provider takes priority over the enum suggestions below; if it returns
            // null, an empty suggestion list is sent.
            argBuilder.suggests((ctx, builder) -> {
                Collection<String> suggestions = config.suggestionsProvider.apply(ctx);
                if (suggestions != null) {
                    return net.minecraft.commands.SharedSuggestionProvider.m_82970_(suggestions, builder);
                }
                return builder.buildFuture();
            });
        } else if (config.type == ArgConfig_forge.ArgType_forge.ENUM && config.enumClass != null) {
            argBuilder.suggests((ctx, builder) -> {
                for (Enum<?> constant : config.enumClass.getEnumConstants()) {
                    // Suggests lower-case names; parsing later matches case-insensitively, so both
                    // "red" and "RED" resolve to the same constant.
                    builder.suggest(constant.name().toLowerCase());
                }
                return builder.buildFuture();
            });
        }

        // Only the last argument node ends the full command; earlier ones carry executors only
        // when the following argument is optional.
        boolean isLast = (index == args.size() - 1);
        if (isLast) {
            if (executorInstance != null) {
                // Passes every argument up to and including this one, so the executor gets all
                // values.
                argBuilder.executes(ctx -> runExecutor(ctx, args.subList(0, index + 1)));
            }
        } else {
            // Recursion nests each next argument under this one, giving a single linear chain
            // rather than siblings.
            buildArgChain(argBuilder, index + 1);
        }

        // An optional argument makes its parent node runnable without it. Example: args [target,
        // count(optional)] give target an executor with [target] and count an executor with
        // [target, count].
        if (config.optional && executorInstance != null) {
            currentBuilder.executes(ctx -> runExecutor(ctx, args.subList(0, index)));
        }

        // Attached after the subtree is complete; the executes call above went on the parent node,
        // so the order of these two steps does not affect the result.
        currentBuilder.then(argBuilder);
    }

    /**
     * activeArgs decides which argument values are read, so only the nodes actually reached by the
     * input are queried from the context.
     */
    private int runExecutor(CommandContext<CommandSourceStack> ctx, List<ArgConfig_forge> activeArgs) throws CommandSyntaxException {
        if (executorInstance == null) return 1;

        try {
            List<Object> values = new ArrayList<>();
            // The source fills parameter 0, so argument k is placed at parameter k+1 of execute.
            values.add(ctx.getSource()); // First param is always Source

            for (ArgConfig_forge config : activeArgs) {
                values.add(getValueFromContext(ctx, config));
            }

            // Reflection invoke
            // 查找 execute 方法
            // The first declared method named "execute" is the one invoked, whatever its parameter
            // list. If none is declared, the command does nothing and returns 1.
            for (Method m : executorInstance.getClass().getDeclaredMethods()) {
                if (m.getName().equals("execute")) {
                    // 准备参数
                    m.setAccessible(true);

                    // 处理可选参数和 null 值
                    Object[] callArgs = new Object[m.getParameterCount()];
                    Class<?>[] paramTypes = m.getParameterTypes();

                    // Parameters are filled by position alone and are not checked against the
                    // value types; a mismatch surfaces as an exception from invoke and is handled
                    // by the catch blocks below.
                    for (int i = 0; i < m.getParameterCount(); i++) {
                        if (i < values.size()) {
                            Object val = values.get(i);
                            // 如果参数是基本类型(int等)但值为null，使用默认值
                            if (val == null && paramTypes[i].isPrimitive()) {
                                callArgs[i] = getDefaultPrimitiveValue(paramTypes[i]);
                            } else {
                                callArgs[i] = val;
                            }
                        } else {
                            // 参数不足（例如可选参数未提供），填充默认值
                            if (paramTypes[i].isPrimitive()) {
                                callArgs[i] = getDefaultPrimitiveValue(paramTypes[i]);
                            } else {
                                callArgs[i] = null;
                            }
                        }
                    }

                    Object res = m.invoke(executorInstance, callArgs);
                    // An Integer result becomes the command's result count; any other return,
                    // including void, counts as 1.
                    if (res instanceof Integer val) return val;
                    return 1;
                }
            }
            return 1;
        } catch (CommandSyntaxException cse) {
            // Rethrown untouched so Brigadier shows the syntax error to the sender instead of
            // logging it.
            throw cse; // 传递给 Brigadier 处理
        } catch (java.lang.reflect.InvocationTargetException ite) {
            // 检查目标异常，如果是命令异常则抛出
            if (ite.getCause() instanceof CommandSyntaxException cse) {
                throw cse;
            }
            // Other failures are logged with the command name and yield 0, so the player sees no
            // exception and the command reports a failed result.
            CatoAPI_forge.LOG.error("Error executing command: " + name, ite.getCause() != null ? ite.getCause() : ite);
            return 0;
        } catch (Throwable t) {
            CatoAPI_forge.LOG.error("Error executing command: " + name, t);
            return 0;
        }
    }

    /**
     * Returns the zero value for each of the eight primitive types and null for any reference
     * type.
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

    private static void applyPermission(ArgumentBuilder<CommandSourceStack, ?> builder, Permission_forge permission) {
        if (permission != null) {
            // The requirement is checked each time the node is used, so permission changes take
            // effect without registering the command again.
            builder.requires(source -> CatoPermissions_forge.hasPermission(source, permission));
        }
    }

    private static boolean checkPermission(CommandSourceStack source, int level) {
        return CatoPermissions_forge.hasPermission(source, level);
    }

    private static ArgumentType<?> getArgumentType(ArgConfig_forge config) {
        // Each argument type picks its matching Brigadier parser; the parser and the getter in
        // getValueFromContext must agree for the same case, or reading the value fails at run
        // time.
        return switch (config.type) {
            case PLAYER -> net.minecraft.commands.arguments.EntityArgument.m_91466_();
            case ENTITY -> net.minecraft.commands.arguments.EntityArgument.m_91449_();
            case PLAYERS -> net.minecraft.commands.arguments.EntityArgument.m_91470_();
            case ENTITIES -> net.minecraft.commands.arguments.EntityArgument.m_91460_();
            case BLOCK_POS -> net.minecraft.commands.arguments.coordinates.BlockPosArgument.m_118239_();
            case VEC3 -> net.minecraft.commands.arguments.coordinates.Vec3Argument.m_120841_();
            case INT -> com.mojang.brigadier.arguments.IntegerArgumentType.integer();
            case LONG -> com.mojang.brigadier.arguments.LongArgumentType.longArg();
            case DOUBLE -> com.mojang.brigadier.arguments.DoubleArgumentType.doubleArg();
            case FLOAT -> com.mojang.brigadier.arguments.FloatArgumentType.floatArg();
            case BOOLEAN -> com.mojang.brigadier.arguments.BoolArgumentType.bool();
            case STRING -> {
                // Greedy is checked first, so a config marked both greedy and word parses as
                // greedy; with neither flag set, the plain string parser is used.
                if (config.greedy) {
                    yield StringArgumentType.greedyString();
                } else if (config.word) {
                    yield StringArgumentType.word();
                } else {
                    yield StringArgumentType.string();
                }
            }
            // Enum values are parsed as one unquoted word and resolved to a constant only later,
            // in getValueFromContext.
            case ENUM -> StringArgumentType.word();
            case ITEM -> getItemArgumentType();
            case LEVEL -> DimensionArgument.m_88805_();
            case ID -> getResourceLocationArgumentType();
            default -> StringArgumentType.string();
        };
    }

    private static ArgumentType<?> getItemArgumentType() {
        // The item parser needs a build context backed by registry access, which here is made from
        // BuiltInRegistries instead of being supplied by the dispatcher.
        return net.minecraft.commands.arguments.item.ItemArgument.m_235279_(net.minecraft.commands.Commands.m_255082_(
                net.minecraft.core.RegistryAccess.m_206165_(net.minecraft.core.registries.BuiltInRegistries.f_257047_)));
    }

    private static ArgumentType<?> getResourceLocationArgumentType() {
        return net.minecraft.commands.arguments.ResourceLocationArgument.m_106984_();
    }

    private static Object getResourceLocationFromContext(CommandContext<CommandSourceStack> ctx, String name) {
        return net.minecraft.commands.arguments.ResourceLocationArgument.m_107011_(ctx, name);
    }

    /**
     * Reads by config.name, so argument names must be unique within one chain or two configs would
     * read the same node.
     */
    private static Object getValueFromContext(CommandContext<CommandSourceStack> ctx, ArgConfig_forge config) throws CommandSyntaxException {
        String n = config.name;
        return switch (config.type) {
            case PLAYER -> net.minecraft.commands.arguments.EntityArgument.m_91474_(ctx, n);
            case ENTITY -> net.minecraft.commands.arguments.EntityArgument.m_91452_(ctx, n);
            case PLAYERS -> net.minecraft.commands.arguments.EntityArgument.m_91477_(ctx, n);
            case ENTITIES -> net.minecraft.commands.arguments.EntityArgument.m_91461_(ctx, n);
            case BLOCK_POS -> net.minecraft.commands.arguments.coordinates.BlockPosArgument.m_118242_(ctx, n);
            case VEC3 -> net.minecraft.commands.arguments.coordinates.Vec3Argument.m_120844_(ctx, n);
            case INT -> com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(ctx, n);
            case LONG -> com.mojang.brigadier.arguments.LongArgumentType.getLong(ctx, n);
            case DOUBLE -> com.mojang.brigadier.arguments.DoubleArgumentType.getDouble(ctx, n);
            case FLOAT -> com.mojang.brigadier.arguments.FloatArgumentType.getFloat(ctx, n);
            case BOOLEAN -> com.mojang.brigadier.arguments.BoolArgumentType.getBool(ctx, n);
            case STRING -> StringArgumentType.getString(ctx, n);
            case ENUM -> {
                String val = StringArgumentType.getString(ctx, n);
                if (config.enumClass != null) {
                    // Linear, case-insensitive match over the constants; with "Red" entered, RED
                    // is found, while a name with no match reaches the throw below.
                    for (Enum<?> constant : config.enumClass.getEnumConstants()) {
                        if (constant.name().equalsIgnoreCase(val)) {
                            yield constant;
                        }
                    }
                    // Unknown names raise a translatable syntax error carrying the entered text,
                    // which runExecutor passes on to Brigadier.
                    throw new com.mojang.brigadier.exceptions.SimpleCommandExceptionType(
                            net.minecraft.network.chat.Component.m_237110_("catoapi.command.argument.enum.invalid", val)
                    ).create();
                }
                // With no enum class recorded there is nothing to match against, so the value is
                // null and a primitive parameter would receive its default.
                yield null;
            }
            case ITEM -> net.minecraft.commands.arguments.item.ItemArgument.m_120963_(ctx, n);
            case LEVEL -> DimensionArgument.m_88808_(ctx, n);
            case ID -> getResourceLocationFromContext(ctx, n);
            default -> null;
        };
    }
}
