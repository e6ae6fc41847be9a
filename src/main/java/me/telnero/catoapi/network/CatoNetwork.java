/*
 * Annotation-driven packet layer: register reads @CatoPacket on each class, collects its
 * @PacketHandler methods and indexes the result by class and by id. While a NetworkPlatform is
 * set, each registration gets a receiver that decodes the buffer into a new packet object with
 * PacketSerializer_forge and calls the handlers whose target matches the receiving side. Sending
 * looks up the registration by the packet's runtime class, encodes into a fresh buffer and hands
 * id and buffer to the platform. register and setPlatform may be called in either order, because
 * each checks for the other.
 */
package me.telnero.catoapi.network;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.telnero.catoapi.CatoAPI;
import me.telnero.catoapi.network.annotation.CatoPacket;
import me.telnero.catoapi.network.annotation.PacketHandler;
import me.telnero.catoapi.network.internal.PacketSerializer_forge;
import me.telnero.catoapi.network.platform.NetworkPlatform;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class CatoNetwork {
    /**
     * Null until setPlatform runs; while null, the send methods return silently and register only
     * records.
     */
    private static NetworkPlatform platform;

    /**
     * Keyed by exact runtime class, so a subclass of a registered packet class has no entry.
     */
    private static final Map<Class<?>, CatoPacketInfo> REGISTRATION_BY_CLASS = new HashMap<>();
    /**
     * Filled alongside the class map; two classes with the same id leave only the later one here,
     * while both stay in the class map.
     */
    private static final Map<class_2960, CatoPacketInfo> REGISTRATION_BY_ID = new HashMap<>();

    /**
     * One registered packet class with its annotation, parsed id and handler methods, in the order
     * getDeclaredMethods returned them, which Java does not fix.
     */
    private static class CatoPacketInfo {
        final Class<?> clazz;
        final CatoPacket annotation;
        final class_2960 id;
        final List<HandlerMethodInfo> handlers = new ArrayList<>();

        CatoPacketInfo(Class<?> clazz, CatoPacket annotation, class_2960 id) {
            this.clazz = clazz;
            this.annotation = annotation;
            this.id = id;
        }
    }

    /**
     * Replaying every stored registration gives receivers to packets that were registered before a
     * platform existed; calling this twice with a platform registers all receivers twice.
     */
    public static void setPlatform(NetworkPlatform netPlatform) {
        platform = netPlatform;
        // Passing null only clears the field; receivers already handed to an earlier platform stay
        // with it.
        if (platform != null) {
            for (CatoPacketInfo info : REGISTRATION_BY_CLASS.values()) {
                registerReceiverFor(info);
            }
        }
    }

    public static NetworkPlatform getPlatform() {
        return platform;
    }

    /**
     * A handler method with its annotation, whose target decides on which side it runs.
     */
    private static class HandlerMethodInfo {
        final Method method;
        final PacketHandler annotation;

        HandlerMethodInfo(Method method, PacketHandler annotation) {
            this.method = method;
            this.annotation = annotation;
        }
    }

    public static void register(Class<?>... packetClasses) {
        for (Class<?> clazz : packetClasses) {
            CatoPacket annotation = clazz.getAnnotation(CatoPacket.class);
            if (annotation == null) throw new IllegalArgumentException("Class " + clazz.getName() + " missing @CatoPacket");

            class_2960 loc = new class_2960(annotation.id());
            CatoPacketInfo info = new CatoPacketInfo(clazz, annotation, loc);

            // Only methods declared on the class itself are scanned, so handlers inherited from a
            // superclass are not picked up.
            for (Method m : clazz.getDeclaredMethods()) {
                PacketHandler handlerAnn = m.getAnnotation(PacketHandler.class);
                if (handlerAnn != null) {
                    // Lets private handler methods be called later through reflection.
                    m.setAccessible(true);
                    info.handlers.add(new HandlerMethodInfo(m, handlerAnn));
                }
            }

            // Registering the same class again replaces its entry in both maps and, with a
            // platform set, adds another receiver for the same id.
            REGISTRATION_BY_CLASS.put(clazz, info);
            REGISTRATION_BY_ID.put(loc, info);

            if (platform != null) {
                registerReceiverFor(info);
            }
        }
    }

    private static void registerReceiverFor(CatoPacketInfo info) {
        // The annotation's target goes to the platform, while the handler side below comes from
        // the context.
        platform.registerReceiver(info.id, info.annotation.target(), (buf, context) -> {
            // A fresh instance is decoded for each incoming buffer, so instance handlers run on
            // that object.
            Object packetInstance = PacketSerializer_forge.decode(buf, info.clazz);

            // Example: a context whose isClient is true selects CLIENT, so CLIENT and
            // BIDIRECTIONAL handlers run.
            PacketTarget side = context.isClient() ? PacketTarget.CLIENT : PacketTarget.SERVER;

            invokeHandlers(info, side, packetInstance, context);
        });
    }

    /**
     * Handlers run in list order; an exception from one is logged and the loop goes on, so one
     * failing handler does not stop the rest.
     */
    private static void invokeHandlers(CatoPacketInfo info, PacketTarget side, Object packet, PacketContext context) {
        for (HandlerMethodInfo handlerInfo : info.handlers) {
            PacketTarget handlerTarget = handlerInfo.annotation.target();
            // Example: on the SERVER side, handlers targeting SERVER or BIDIRECTIONAL run and
            // CLIENT ones are skipped.
            if (handlerTarget != PacketTarget.BIDIRECTIONAL && handlerTarget != side) continue;

            try {
                Method m = handlerInfo.method;

                // Static handlers are invoked with a null receiver; instance handlers run on the
                // decoded packet.
                Object targetInstance = Modifier.isStatic(m.getModifiers()) ? null : packet;

                if (m.getParameterCount() == 1) {
                    Class<?> firstParamType = m.getParameterTypes()[0];

                    // The test asks whether the parameter type is PacketContext or a subtype of
                    // it; a parameter typed Object fails it and receives the packet.
                    if (PacketContext.class.isAssignableFrom(firstParamType)) {
                        m.invoke(targetInstance, context);
                    } else {
                        m.invoke(targetInstance, packet);
                    }
                }
                else if (m.getParameterCount() == 2) {
                    Class<?> firstParamType = m.getParameterTypes()[0];

                    // With two parameters, the position of PacketContext decides the order:
                    // context then packet, otherwise packet then context.
                    if (PacketContext.class.isAssignableFrom(firstParamType)) {
                        m.invoke(targetInstance, context, packet);
                    } else {
                        m.invoke(targetInstance, packet, context);
                    }
                }
                else {
                    // Reached for zero parameters, and also for three or more, where invoke throws
                    // IllegalArgumentException, which the catch logs.
                    m.invoke(targetInstance);
                }
            } catch (Exception e) {
                // invoke wraps a handler's own exception in InvocationTargetException; the log
                // keeps it as the cause, labelled with the packet's id string.
                CatoAPI.LOG.error("Error executing @PacketHandler for " + info.annotation.id(), e);
            }
        }
    }

    /**
     * Drops the packet silently when no platform is set; a null or unregistered packet throws
     * before any encoding.
     */
    public static void sendToServer(Object packet) {
        if (platform == null) return;

        CatoPacketInfo info = getInfo(packet);
        // Each send gets its own new buffer, which is encoded into and then handed to the
        // platform.
        class_2540 buf = createBuffer();
        PacketSerializer_forge.encode(buf, packet);

        platform.sendToServer(info.id, buf);
    }

    /**
     * Same steps as sendToServer, with the player as the destination.
     */
    public static void sendToPlayer(class_3222 player, Object packet) {
        if (platform == null) return;

        CatoPacketInfo info = getInfo(packet);
        class_2540 buf = createBuffer();
        PacketSerializer_forge.encode(buf, packet);

        platform.sendToPlayer(player, info.id, buf);
    }

    /**
     * Encodes once and hands that single buffer, with the whole player collection, to the
     * platform.
     */
    public static void sendToAllPlayers(Iterable<class_3222> players, Object packet) {
        if (platform == null) return;

        CatoPacketInfo info = getInfo(packet);
        class_2540 buf = createBuffer();
        PacketSerializer_forge.encode(buf, packet);

        platform.sendToAllPlayers(players, info.id, buf);
    }

    /**
     * Example: after register(Foo.class), sending an instance of a subclass of Foo throws
     * IllegalStateException, because the lookup uses the exact class.
     */
    private static CatoPacketInfo getInfo(Object packet) {
        if (packet == null) throw new IllegalArgumentException("Packet cannot be null");
        CatoPacketInfo info = REGISTRATION_BY_CLASS.get(packet.getClass());
        if (info == null) throw new IllegalStateException("Packet class " + packet.getClass().getName() + " not registered");
        return info;
    }

    /**
     * Unpooled.buffer gives a growable heap buffer, which is wrapped in a new class_2540 for each
     * call.
     */
    private static class_2540 createBuffer() {
        return new class_2540(Unpooled.buffer());
    }
}
