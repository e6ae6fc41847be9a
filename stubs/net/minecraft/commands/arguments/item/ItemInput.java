// Stand-in for Minecraft's ItemInput: an item id.
package net.minecraft.commands.arguments.item;

public class ItemInput extends net.minecraft.class_2290 {
    public ItemInput(net.minecraft.class_2960 item) { super(item); }
}
