// Stand-in for Minecraft's class_7923 (BuiltInRegistries): a placeholder.
package net.minecraft;

public class class_7923 {
    public static final Object field_41167 = new Object();
}
