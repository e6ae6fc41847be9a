// Stand-in for Minecraft's class_2170 (Commands): command node builders.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;

public class class_2170 {
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
    /**
     * Ignores its argument; Minecraft builds the context from those registries.
     */
    public static class_7157 method_46732(class_5455 access) { return new class_7157(); }

    public enum class_5364 { ALL, DEDICATED, INTEGRATED }
}
