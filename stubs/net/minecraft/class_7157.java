// Stand-in for Minecraft's class_7157 (CommandBuildContext): a placeholder.
package net.minecraft;

public class class_7157 extends net.minecraft.commands.CommandBuildContext {
}
