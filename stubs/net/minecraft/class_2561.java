// Stand-in for Minecraft's class_2561 (Component): literal or translated text.
package net.minecraft;

import net.minecraft.network.chat.Component;

public interface class_2561 extends Component {
    static class_2561 method_43469(String key, Object... args) { return (class_2561) Component.m_237110_(key, args); }
    static class_2561 method_43470(String text) { return (class_2561) Component.m_237113_(text); }
}
