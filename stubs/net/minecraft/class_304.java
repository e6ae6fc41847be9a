// Stand-in for Minecraft's class_304 (KeyMapping): a key binding.
package net.minecraft;

public class class_304 extends net.minecraft.client.KeyMapping {
    public class_304(String name, int keyCode, String category) { super(name, keyCode, category); }
    public boolean method_1436() { return m_90859_(); }
}
