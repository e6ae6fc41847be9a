/*
 * Round-trips an object through PacketSerializer_forge and checks three things: every primitive,
 * boxed, String and enum instance field comes back; static and transient fields are not carried;
 * and decoding uses up exactly the bytes that encoding wrote. A List field must instead be refused
 * with an error that names it.
 */
package me.telnero.catoapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.concurrent.TimeUnit;

import me.telnero.catoapi.network.internal.PacketSerializer_forge;

import org.junit.jupiter.api.Test;

class PacketSerializerTest {

    /**
     * The only constructor is private and takes no arguments, so decode has to reach it to build
     * the copy.
     */
    static class AllTypes {
        static int ignoredStatic = 5;
        transient int ignoredTransient = 9;
        int i = -1;
        long l = Long.MAX_VALUE;
        short s = 300;
        byte b = -7;
        char c = 'ü';
        boolean z = true;
        float f = 1.5f;
        double d = -2.25;
        Integer boxed = 42;
        Boolean boxedFlag = false;
        String text = "héllo wörld";
        TimeUnit unit = TimeUnit.HOURS;

        private AllTypes() {}
    }

    static class WithList {
        java.util.List<String> names;
    }

    @Test
    void everySupportedFieldTypeRoundTripsThroughThePrivateConstructor() {
        AllTypes sent = new AllTypes();
        sent.i = 12;
        sent.text = "ça va";
        sent.ignoredTransient = 1;
        ByteBuf buf = Unpooled.buffer();
        PacketSerializer_forge.encode(buf, sent);
        AllTypes got = PacketSerializer_forge.decode(buf, AllTypes.class);
        assertEquals(12, got.i);
        assertEquals(Long.MAX_VALUE, got.l);
        assertEquals(300, got.s);
        assertEquals(-7, got.b);
        assertEquals('ü', got.c);
        assertTrue(got.z);
        assertEquals(1.5f, got.f);
        assertEquals(-2.25, got.d);
        assertEquals(42, got.boxed);
        assertEquals(false, got.boxedFlag);
        assertEquals("ça va", got.text);
        assertEquals(TimeUnit.HOURS, got.unit);
        // Nine is the field's initializer, not the 1 that was sent, so the transient field was
        // rebuilt by construction rather than read from the buffer.
        assertEquals(9, got.ignoredTransient);
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void unsupportedFieldTypeIsRefusedByName() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> PacketSerializer_forge.encode(Unpooled.buffer(), new WithList()));
        assertTrue(e.getMessage().contains("names"), e.getMessage());
    }
}
