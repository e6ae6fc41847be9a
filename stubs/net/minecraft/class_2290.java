// Stand-in for Minecraft's class_2290 (ItemInput): an item id.
package net.minecraft;

public class class_2290 {
    private final class_2960 item;

    public class_2290(class_2960 item) { this.item = item; }
    public String toString() { return item.toString(); }
}
