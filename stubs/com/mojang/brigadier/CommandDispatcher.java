// Stand-in for Brigadier's CommandDispatcher: registers, parses, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the child stored under the root, which after a merge is the older node;
        // Brigadier returns the newly built node even when it was merged.
        return root.getChild(node.getName());
    }

    public ParseResults<S> parse(String input, S source) { return walk(root, new ParseResults<>(input, source), 0); }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> p) throws CommandSyntaxException {
        if (p.error != null) throw p.error;
        CommandNode<S> last = p.nodes.isEmpty() ? root : p.nodes.get(p.nodes.size() - 1);
        if (last.getCommand() == null) throw error("Unknown or incomplete command");
        return last.getCommand().run(new CommandContext<>(p.source, p.args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> p) {
        int n = p.nodes.size();
        int[] last = n == 0 ? new int[] {0, -1} : p.ranges.get(n - 1);
        boolean atEnd = last[1] == p.input.length();
        int k = n - (atEnd ? 2 : 1), start = atEnd ? last[0] : last[1] + 1;
        Map<String, Object> args = new HashMap<>(p.args);
        if (atEnd) args.remove(p.nodes.get(n - 1).getName());
        CommandContext<S> context = new CommandContext<>(p.source, args);
        List<CompletableFuture<Suggestions>> all = new ArrayList<>();
        for (CommandNode<S> child : (k < 0 ? root : p.nodes.get(k)).getChildren()) {
            if (child.canUse(p.source)) try {
                all.add(child.listSuggestions(context, new SuggestionsBuilder(p.input, start)));
            } catch (CommandSyntaxException ignored) {
            }
        }
        return CompletableFuture.allOf(all.toArray(new CompletableFuture<?>[0]))
                .thenApply(v -> new Suggestions(all.stream().flatMap(f -> f.join().getList().stream()).toList()));
    }

    private ParseResults<S> walk(CommandNode<S> node, ParseResults<S> at, int pos) {
        String in = at.input;
        if (pos == in.length()) return at;
        boolean space = in.charAt(pos) == ' ';
        if (node != root && !(space && pos + 1 < in.length() && in.charAt(pos + 1) != ' '))
            return copy(at, error(space ? "Incorrect argument for command" : "Expected a space after the argument"));
        int from = node == root ? 0 : pos + 1;
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(at.source)) continue;
            StringReader reader = new StringReader(in);
            reader.setCursor(from);
            ParseResults<S> r = copy(at, null);
            try {
                Object value = child.parse(reader);
                r.nodes.add(child);
                r.ranges.add(new int[] {from, reader.getCursor()});
                if (value != null) r.args.put(child.getName(), value);
                r = walk(child, r, reader.getCursor());
            } catch (CommandSyntaxException e) {
                r.error = e;
            }
            // The first child that parses cleanly wins, in insertion order; Brigadier tries only a
            // matching literal, else every argument child, and ranks all results.
            if (r.error == null) return r;
            if (best == null || reach(r) > reach(best)) best = r;
        }
        return best != null ? best : copy(at, error("Incorrect argument for command"));
    }

    private ParseResults<S> copy(ParseResults<S> from, CommandSyntaxException error) {
        ParseResults<S> p = new ParseResults<>(from.input, from.source);
        p.nodes.addAll(from.nodes); p.ranges.addAll(from.ranges); p.args.putAll(from.args);
        p.error = error;
        return p;
    }

    private static int reach(ParseResults<?> p) { return p.ranges.isEmpty() ? 0 : p.ranges.get(p.ranges.size() - 1)[1]; }

    private static CommandSyntaxException error(String text) { return new CommandSyntaxException(() -> text); }
}
