// Stand-in for Minecraft's CommandBuildContext: a placeholder.
package net.minecraft.commands;

public class CommandBuildContext {
}
