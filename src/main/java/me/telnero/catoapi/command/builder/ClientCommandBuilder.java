/*
 * Describes a client command as a name, aliases, an ordered argument list, named sub-commands and
 * an executor object, and turns that description into Brigadier literal and argument nodes.
 * register hands buildAndRegister to CatoClientCommands, which calls it with a dispatcher once a
 * platform exists. Each argument becomes one node nested under the previous one, and the executor
 * is attached wherever the chain may end. At run time runExecutor reads the active arguments from
 * the context. It passes them, after the wrapped source, to the executor's execute method by
 * reflection.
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
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import me.telnero.catoapi.CatoAPI;
import me.telnero.catoapi.command.CatoClientCommands;
import me.telnero.catoapi.command.context.ClientCommandSourceStack;

import net.minecraft.class_2172;
import net.minecraft.class_2561;

public class ClientCommandBuilder {

    protected final String name;

    /**
     * Extra literal names. Each one gets its own full tree, and duplicates are kept and registered
     * again.
     */
    protected final List<String> aliases = new ArrayList<>();

    /**
     * Order matters: index 0 is the first node under the literal, and values reach the executor in
     * this same order after the source.
     */
    protected final List<ArgConfig> args = new ArrayList<>();

    /**
     * Keyed by sub-command name in insertion order. Adding a second sub with the same name
     * replaces the first but keeps its original position.
     */
    protected final Map<String, ClientCommandBuilder> subCommands = new LinkedHashMap<>();

    /**
     * Any object. runExecutor looks for a method named execute declared on its class, and while
     * this is null no node is made executable.
     */
    protected Object executorInstance;

    public ClientCommandBuilder(String name) {
        this.name = name;
    }

    /**
     * Copies the lists and map, so later additions on the copy leave the parent's collections
     * alone. The ArgConfig objects and sub-builders themselves are shared.
     */
    public ClientCommandBuilder(ClientCommandBuilder parent) {
        this.name = parent.name;
        this.aliases.addAll(parent.aliases);
        this.args.addAll(parent.args);
        this.subCommands.putAll(parent.subCommands);
        this.executorInstance = parent.executorInstance;
    }

    public static ClientCommandBuilder create(String name) {
        return new ClientCommandBuilder(name);
    }

    public ClientCommandBuilder alias(String... aliases) {
        this.aliases.addAll(Arrays.asList(aliases));
        return this;
    }

    public ClientCommandBuilder aliases(String... aliases) {
        return alias(aliases);
    }

    public void addArg(ArgConfig config) {
        args.add(config);
    }

    public void setExecutor(Object executor) {
        this.executorInstance = executor;
    }

    /**
     * Each typed argument method records the ArgConfig on this builder first and then wraps this
     * builder in a ClientCommandBuilder1, so the argument stays in args whether or not the
     * returned wrapper is used.
     */
    public ClientCommandBuilder1<Integer> intArg(String name) {
        return intArg(name, false);
    }

    public ClientCommandBuilder1<Integer> intArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.INT, optional));
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder1<Long> longArg(String name) {
        return longArg(name, false);
    }

    public ClientCommandBuilder1<Long> longArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.LONG, optional));
        return new ClientCommandBuilder1<>(this);
    }

    public <E extends Enum<E>> ClientCommandBuilder1<E> enumArg(String name, Class<E> enumClass) {
        return enumArg(name, enumClass, false);
    }

    public <E extends Enum<E>> ClientCommandBuilder1<E> enumArg(String name, Class<E> enumClass, boolean optional) {
        addArg(ArgConfig.ofEnum(name, enumClass, optional));
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder1<Double> doubleArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.DOUBLE));
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder1<Float> floatArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.FLOAT));
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder1<Boolean> booleanArg(String name) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.BOOLEAN));
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder1<String> stringArg(String name) {
        return stringArg(name, false);
    }

    public ClientCommandBuilder1<String> stringArg(String name, boolean optional) {
        addArg(new ArgConfig(name, ArgConfig.ArgType.STRING, optional));
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder1<String> stringArg(String name, Consumer<ArgConfig> configConsumer) {
        ArgConfig config = new ArgConfig(name, ArgConfig.ArgType.STRING);
        // The consumer runs before the config is stored, so any flags or suggestion provider it
        // sets are in place when the tree is built.
        configConsumer.accept(config);
        addArg(config);
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder1<String> greedyStringArg(String name) {
        ArgConfig config = new ArgConfig(name, ArgConfig.ArgType.STRING);
        // getArgumentType checks greedy before word, so a greedy string takes the rest of the
        // input even if word is also set.
        config.greedy();
        addArg(config);
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder1<String> wordStringArg(String name) {
        return wordStringArg(name, false);
    }

    public ClientCommandBuilder1<String> wordStringArg(String name, boolean optional) {
        ArgConfig config = new ArgConfig(name, ArgConfig.ArgType.STRING, optional);
        config.word();
        addArg(config);
        return new ClientCommandBuilder1<>(this);
    }

    public ClientCommandBuilder subCommand(String name, Consumer<ClientCommandBuilder> builderConsumer) {
        // The consumer configures a fresh builder. It is stored by reference, and its nodes are
        // created only when the parent is built.
        ClientCommandBuilder sub = new ClientCommandBuilder(name);
        builderConsumer.accept(sub);
        subCommands.put(name, sub);
        return this;
    }

    public ClientCommandBuilder executes(ClientCommandExecutor.Executor0 executor) {
        this.executorInstance = executor;
        return this;
    }

    public void register() {
        // Building is deferred through CatoClientCommands. If no platform is set yet, arguments or
        // sub-commands added before it is set are still included.
        CatoClientCommands.register(this::buildAndRegister);
    }

    /**
     * Registers a separate tree for the main name and each alias, each with the same argument
     * chain and sub-commands. Each sub-command is attached under its name and aliases, with its own
     * sub-commands below it.
     */
    public <S> void buildAndRegister(CommandDispatcher<S> dispatcher) {
        // Main name first, then aliases in the order added. Each name gets a separately built
        // literal tree.
        List<String> names = new ArrayList<>();
        names.add(name);
        names.addAll(aliases);

        for (String cmdName : names) {
            LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal(cmdName);
            // Both the argument chain and the sub-command literals attach directly to the root, so
            // "name sub" and "name <firstArg>" are sibling branches.
            buildNodeChain(root);
            buildSubCommands(root);
            dispatcher.register(root);
        }
    }

    private <S> void buildSubCommands(ArgumentBuilder<S, ?> parent) {
        for (ClientCommandBuilder sub : subCommands.values()) {
            // List.of rejects a null name, so every sub-command must have one.
            List<String> subNames = new ArrayList<>(List.of(sub.name));
            subNames.addAll(sub.aliases);
            for (String subName : subNames) {
                LiteralArgumentBuilder<S> subRoot = LiteralArgumentBuilder.literal(subName);
                // Recursion on sub builds its own args and nested subs from its fields, not from
                // this builder's.
                sub.buildNodeChain(subRoot);
                sub.buildSubCommands(subRoot);
                // Brigadier builds the child node when it is passed to then, so the sub-tree must
                // be complete before this call.
                parent.then(subRoot);
            }
        }
    }

    private <S> void buildNodeChain(ArgumentBuilder<S, ?> rootBuilder) {
        // With no arguments the literal itself is the only place to end. Without an executor it
        // stays non-executable and only routes to sub-commands.
        if (args.isEmpty()) {
            if (executorInstance != null) {
                rootBuilder.executes(ctx -> runExecutor(ctx, Collections.emptyList()));
            }
            return;
        }
        buildArgChain(rootBuilder, 0);
    }

    /**
     * Builds the node for args[index], nests the remaining arguments inside it recursively, then
     * attaches it to currentBuilder.
     */
    private <S> void buildArgChain(ArgumentBuilder<S, ?> currentBuilder, int index) {
        if (index >= args.size()) return;

        ArgConfig config = args.get(index);
        ArgumentType<?> type = getArgumentType(config);

        RequiredArgumentBuilder<S, ?> argBuilder = RequiredArgumentBuilder.argument(config.name, type);

        // A custom provider takes precedence over enum suggestions. A null collection from it
        // yields an empty suggestion list rather than an error.
        if (config.suggestionsProvider != null) {
            argBuilder.suggests((ctx, suggestionsBuilder) -> {
                Collection<String> suggestions = config.suggestionsProvider.apply(ctx);
                if (suggestions != null) {
                    return class_2172.method_9265(suggestions, suggestionsBuilder);
                }
                return suggestionsBuilder.buildFuture();
            });
        } else if (config.type == ArgConfig.ArgType.ENUM && config.enumClass != null) {
            // Suggests lower-cased constant names. getValueFromContext matches ignoring case, so
            // each suggestion parses back to its constant.
            argBuilder.suggests((ctx, suggestionsBuilder) -> {
                for (Enum<?> constant : config.enumClass.getEnumConstants()) {
                    suggestionsBuilder.suggest(constant.name().toLowerCase());
                }
                return suggestionsBuilder.buildFuture();
            });
        }

        // Only the last node gets the executor with every argument. Earlier nodes become
        // executable only through the optional rule below.
        boolean isLast = (index == args.size() - 1);

        if (isLast) {
            if (executorInstance != null) {
                // index is captured per call, so this node passes all arguments, for example
                // subList(0, 3) when there are three.
                argBuilder.executes(ctx -> runExecutor(ctx, args.subList(0, index + 1)));
            }
        } else {
            buildArgChain(argBuilder, index + 1);
        }

        // An optional argument makes its parent executable with only the arguments before it.
        // Example: args [count, mode optional] give the count node an executor with subList(0, 1)
        // = [count], and the mode node one with both. It does not let a middle argument be skipped
        // while a later one is typed.
        if (config.optional && executorInstance != null) {
            currentBuilder.executes(ctx -> runExecutor(ctx, args.subList(0, index)));
        }

        // Attached last because Brigadier builds argBuilder when it is passed to then, so its
        // suggestions, executor and children must already be set.
        currentBuilder.then(argBuilder);
    }

    // Calls the executor's "execute" method reflectively with the source followed by the parsed argument values
    private <S> int runExecutor(CommandContext<S> ctx, List<ArgConfig> activeArgs) throws CommandSyntaxException {
        // With no executor, nothing is called and the command counts as a success.
        if (executorInstance == null) return 1;

        try {
            List<Object> values = new ArrayList<>();
            // Position 0 always holds the wrapped source, so execute's first parameter receives it
            // and argument i lands at parameter i + 1.
            values.add(new ClientCommandSourceStack(ctx.getSource()));

            for (ArgConfig config : activeArgs) {
                values.add(getValueFromContext(ctx, config));
            }

            // Only methods declared on the executor's own class are searched, and the first one
            // named execute is used. getDeclaredMethods has no fixed order, so with overloads the
            // chosen method is not predictable.
            for (Method m : executorInstance.getClass().getDeclaredMethods()) {
                if (m.getName().equals("execute")) {
                    // Lets invoke reach an execute method that is not public or belongs to a
                    // non-public class.
                    m.setAccessible(true);

                    Object[] callArgs = new Object[m.getParameterCount()];
                    Class<?>[] paramTypes = m.getParameterTypes();

                    // Fills parameters by position. Missing values, and nulls bound for primitive
                    // parameters, become zero-like defaults, and values beyond the parameter count
                    // are dropped. Example: values [source, 5] passed into execute(source, int a,
                    // int b) give b = 0.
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
                    // An int or Integer result becomes the command result. void, null or any other
                    // type gives 1.
                    if (res instanceof Integer val) return val;
                    return 1;
                }
            }
            // If no execute method is found, nothing runs and the command reports 1.
            return 1;
        } catch (CommandSyntaxException cse) {
            // Parse errors from getValueFromContext pass through to Brigadier unchanged instead of
            // being logged.
            throw cse;
        } catch (InvocationTargetException ite) {
            // A syntax exception thrown inside execute is unwrapped so the user sees it as a
            // command error.
            if (ite.getCause() instanceof CommandSyntaxException cse) {
                throw cse;
            }
            // Other failures are logged with the command name and return 0 instead of propagating.
            // The cause is preferred so the log shows the executor's own exception.
            CatoAPI.LOG.error("Error executing client command: " + name, ite.getCause() != null ? ite.getCause() : ite);
            return 0;
        } catch (Throwable t) {
            CatoAPI.LOG.error("Error executing client command: " + name, t);
            return 0;
        }
    }

    /**
     * Returns a zero-like value for each primitive type, used where a primitive parameter has no
     * value, and null for any other type.
     */
    private static Object getDefaultPrimitiveValue(Class<?> type) {
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == double.class) return 0.0;
        if (type == float.class) return 0.0f;
        if (type == long.class) return 0L;
        if (type == byte.class) return (byte)0;
        if (type == short.class) return (short)0;
        if (type == char.class) return '\0';
        return null;
    }

    private static ArgumentType<?> getArgumentType(ArgConfig config) {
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
                // Enums are read as a single word and matched to a constant later, in
                // getValueFromContext.
                return StringArgumentType.word();
            // Fallback for any ArgType not listed above.
            default: return StringArgumentType.string();
        }
    }

    private static <S> Object getValueFromContext(CommandContext<S> ctx, ArgConfig config) throws CommandSyntaxException {
        String n = config.name;
        switch (config.type) {
            case INT: return IntegerArgumentType.getInteger(ctx, n);
            case LONG: return LongArgumentType.getLong(ctx, n);
            case DOUBLE: return DoubleArgumentType.getDouble(ctx, n);
            case FLOAT: return FloatArgumentType.getFloat(ctx, n);
            case BOOLEAN: return BoolArgumentType.getBool(ctx, n);
            // Greedy, word and quoted strings are all read back the same way.
            case STRING: return StringArgumentType.getString(ctx, n);
            case ENUM:
                String val = StringArgumentType.getString(ctx, n);
                if (config.enumClass != null) {
                    for (Enum<?> constant : config.enumClass.getEnumConstants()) {
                        // The match ignores case, so typing north or NORTH both find a constant
                        // named NORTH.
                        if (constant.name().equalsIgnoreCase(val)) {
                            return constant;
                        }
                    }
                    // Unknown text fails as a syntax error whose message uses this translation key
                    // with the typed text as its argument.
                    throw new SimpleCommandExceptionType(
                        class_2561.method_43469("catoapi.command.argument.enum.invalid", val)
                    ).create();
                }
                // Without an enum class the value is null, which runExecutor turns into a default
                // if the parameter is primitive.
                return null;
        }
        // Types not handled by the switch also yield null.
        return null;
    }
}
