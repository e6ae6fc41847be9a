// Stand-in for Minecraft's SharedSuggestionProvider: suggests names.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.*;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> names, SuggestionsBuilder builder) {
        // Unfiltered; Minecraft keeps only matching names.
        for (String n : names) builder.suggest(n);
        return builder.buildFuture();
    }
}
