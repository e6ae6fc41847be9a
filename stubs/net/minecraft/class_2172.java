// Stand-in for Minecraft's class_2172 (SharedSuggestionProvider): suggests names.
package net.minecraft;

import com.mojang.brigadier.suggestion.*;
import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    static CompletableFuture<Suggestions> method_9265(Iterable<String> names, SuggestionsBuilder builder) { return net.minecraft.commands.SharedSuggestionProvider.m_82970_(names, builder); }
}
