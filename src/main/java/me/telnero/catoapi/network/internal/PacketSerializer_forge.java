/*
 * Turns a packet object into bytes and back by reflection, with no per-class code. encode and
 * decode both walk the list built by fields, so a packet round-trips only when both sides see the
 * same class with its fields in the same getDeclaredFields order. decode first builds an empty
 * object through the no-argument constructor, then fills each field with read, which mirrors write
 * type by type.
 */
package me.telnero.catoapi.network.internal;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes and reads a packet's own non-static, non-transient fields in declaration order.
 * Supported: primitives and their boxes, String (UTF-8, length first) and enums (by ordinal).
 */
public class PacketSerializer_forge {

    /**
     * A null value in a boxed, String or enum field throws NullPointerException while unboxing or
     * encoding, and a field of any other type throws IllegalArgumentException from write.
     */
    public static void encode(ByteBuf buf, Object packet) {
        try {
            for (Field field : fields(packet.getClass())) {
                write(buf, field, field.get(packet));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T decode(ByteBuf buf, Class<T> clazz) {
        try {
            // A class without a no-argument constructor fails here with NoSuchMethodException,
            // wrapped below in IllegalStateException; setAccessible allows non-public
            // constructors.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T packet = constructor.newInstance();
            for (Field field : fields(clazz)) {
                field.set(packet, read(buf, field));
            }
            return packet;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create packet " + clazz.getName(), e);
        }
    }

    /**
     * Fields inherited from superclasses are not included; each kept field is made accessible so
     * private ones can be read in encode and set in decode.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static void write(ByteBuf buf, Field field, Object value) {
        Class<?> type = field.getType();
        // For fields int 7, String "hi", boolean true and an enum's second constant, the bytes are
        // 4 for 7, 4 for length 2 plus 2 for "hi", 1 for true and 4 for ordinal 1, 15 in all.
        if (type == int.class || type == Integer.class) buf.writeInt((Integer) value);
        else if (type == long.class || type == Long.class) buf.writeLong((Long) value);
        else if (type == short.class || type == Short.class) buf.writeShort((Short) value);
        else if (type == byte.class || type == Byte.class) buf.writeByte((Byte) value);
        else if (type == char.class || type == Character.class) buf.writeChar((Character) value);
        else if (type == boolean.class || type == Boolean.class) buf.writeBoolean((Boolean) value);
        else if (type == float.class || type == Float.class) buf.writeFloat((Float) value);
        else if (type == double.class || type == Double.class) buf.writeDouble((Double) value);
        else if (type == String.class) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            buf.writeInt(bytes.length);
            buf.writeBytes(bytes);
        } else if (type.isEnum()) buf.writeInt(((Enum<?>) value).ordinal());
        else throw unsupported(field);
    }

    private static Object read(ByteBuf buf, Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) return buf.readInt();
        if (type == long.class || type == Long.class) return buf.readLong();
        if (type == short.class || type == Short.class) return buf.readShort();
        if (type == byte.class || type == Byte.class) return buf.readByte();
        if (type == char.class || type == Character.class) return buf.readChar();
        if (type == boolean.class || type == Boolean.class) return buf.readBoolean();
        if (type == float.class || type == Float.class) return buf.readFloat();
        if (type == double.class || type == Double.class) return buf.readDouble();
        if (type == String.class) {
            // The length prefix counts UTF-8 bytes, not characters, so text with multibyte
            // characters still reads back whole.
            byte[] bytes = new byte[buf.readInt()];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
        // The stored number indexes getEnumConstants, so reordering or inserting constants changes
        // which one it decodes to; a number out of range throws ArrayIndexOutOfBoundsException.
        if (type.isEnum()) return type.getEnumConstants()[buf.readInt()];
        throw unsupported(field);
    }

    private static IllegalArgumentException unsupported(Field field) {
        return new IllegalArgumentException("Unsupported packet field type " + field.getType().getName()
                + " of field " + field.getDeclaringClass().getSimpleName() + "." + field.getName());
    }
}
