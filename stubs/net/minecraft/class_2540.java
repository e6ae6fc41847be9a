// Stand-in for Minecraft's class_2540 (FriendlyByteBuf): a netty buffer view.
package net.minecraft;

import io.netty.buffer.*;

public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf source) { super(source); }
}
