// Stand-in for Brigadier's Suggestions: a sorted list of suggested texts.
package com.mojang.brigadier.suggestion;

import java.util.*;

public class Suggestions {
    private final List<String> list;

    /**
     * Sorted, deduplicated strings, not Brigadier's ranged Suggestion objects.
     */
    public Suggestions(Collection<String> texts) { list = List.copyOf(new TreeSet<>(texts)); }

    public List<String> getList() { return list; }
}
