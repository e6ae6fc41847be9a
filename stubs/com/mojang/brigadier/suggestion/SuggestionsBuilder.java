// Stand-in for Brigadier's SuggestionsBuilder: collects suggestions matching what is typed.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> texts = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { this.input = input; this.start = start; }

    public String getRemaining() { return input.substring(start); }

    public SuggestionsBuilder suggest(String text) {
        String typed = getRemaining();
        // Prefix-filters and keeps exact matches; Brigadier's suggest skips exact matches and
        // never filters.
        if (text.regionMatches(true, 0, typed, 0, typed.length())) texts.add(text);
        return this;
    }

    public Suggestions build() { return new Suggestions(texts); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
