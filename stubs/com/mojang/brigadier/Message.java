// Stand-in for Brigadier's Message: a piece of text.
package com.mojang.brigadier;

@FunctionalInterface
public interface Message {
    String getString();
}
