// Stand-in for Brigadier's ParseResults: how far a parse got.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

public class ParseResults<S> {
    final String input;
    final S source;
    final List<CommandNode<S>> nodes = new ArrayList<>();
    final List<int[]> ranges = new ArrayList<>();
    final Map<String, Object> args = new LinkedHashMap<>();
    /**
     * One error only; Brigadier keeps one per failed node.
     */
    CommandSyntaxException error;

    ParseResults(String input, S source) { this.input = input; this.source = source; }
}
