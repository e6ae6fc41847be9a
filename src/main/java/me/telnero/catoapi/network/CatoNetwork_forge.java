/*
 * Registers annotated packet classes, sends their instances through a swappable platform, and
 * passes received packets to reflective handler methods. register reads each class's @CatoPacket
 * id, collects its @PacketHandler methods and stores the result by class and by id. A receiver is
 * installed on the platform at once if one is set, or later by setPlatform for every class
 * registered so far. On receipt the buffer is decoded into a packet and each handler matching the
 * receiving side is invoked. The send methods look a packet up by its runtime class, encode it
 * into a new buffer and hand it to the platform; they do nothing while no platform is set.
 */
package me.telnero.catoapi.network;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.telnero.catoapi.CatoAPI_forge;
import me.telnero.catoapi.network.annotation.CatoPacket;
import me.telnero.catoapi.network.annotation.PacketHandler;
import me.telnero.catoapi.network.internal.PacketSerializer_forge;
import me.telnero.catoapi.network.platform.NetworkPlatform_forge;
import me.telnero.catoapi.utils.CatoResourceLocation_forge;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class CatoNetwork_forge {
    private static NetworkPlatform_forge platform;
    
    /**
     * Both maps hold the same info object for a class; registering a class again replaces its
     * entry.
     */
    private static final Map<Class<?>, CatoPacketInfo_forge> REGISTRATION_BY_CLASS = new HashMap<>();
    private static final Map<ResourceLocation, CatoPacketInfo_forge> REGISTRATION_BY_ID = new HashMap<>();

    private static class CatoPacketInfo_forge {
        final Class<?> clazz;
        final CatoPacket annotation;
        final ResourceLocation id;
        final List<HandlerMethodInfo_forge> handlers = new ArrayList<>();

        CatoPacketInfo_forge(Class<?> clazz, CatoPacket annotation, ResourceLocation id) {
            this.clazz = clazz;
            this.annotation = annotation;
            this.id = id;
        }
    }

    /**
     * Installs receivers for every class registered so far, so register may be called before or
     * after this. A null platform keeps the registrations, but the send methods then return
     * without sending.
     */
    public static void setPlatform(NetworkPlatform_forge netPlatform) {
        platform = netPlatform;
        if (platform != null) {
            for (CatoPacketInfo_forge info : REGISTRATION_BY_CLASS.values()) {
                registerReceiverFor(info);
            }
        }
    }

    public static NetworkPlatform_forge getPlatform() {
        return platform;
    }

    private static class HandlerMethodInfo_forge {
        final Method method;
        final PacketHandler annotation;

        HandlerMethodInfo_forge(Method method, PacketHandler annotation) {
            this.method = method;
            this.annotation = annotation;
        }
    }

    public static void register(Class<?>... packetClasses) {
        for (Class<?> clazz : packetClasses) {
            CatoPacket annotation = clazz.getAnnotation(CatoPacket.class);
            // Fails on the first unannotated class; classes earlier in the same call stay
            // registered.
            if (annotation == null) throw new IllegalArgumentException("Class " + clazz.getName() + " missing @CatoPacket");

            ResourceLocation loc = CatoResourceLocation_forge.parse(annotation.id()).getId();
            CatoPacketInfo_forge info = new CatoPacketInfo_forge(clazz, annotation, loc);

            // getDeclaredMethods returns only methods declared on this class, not inherited ones.
            // setAccessible allows private handlers to be invoked.
            for (Method m : clazz.getDeclaredMethods()) {
                PacketHandler handlerAnn = m.getAnnotation(PacketHandler.class);
                if (handlerAnn != null) {
                    m.setAccessible(true);
                    info.handlers.add(new HandlerMethodInfo_forge(m, handlerAnn));
                }
            }

            REGISTRATION_BY_CLASS.put(clazz, info);
            REGISTRATION_BY_ID.put(loc, info);

            // Without a platform the receiver is installed later by setPlatform.
            if (platform != null) {
                registerReceiverFor(info);
            }
        }
    }

    private static void registerReceiverFor(CatoPacketInfo_forge info) {
        platform.registerReceiver(info.id, info.annotation.target(), (buf, context) -> {
            Object packetInstance = PacketSerializer_forge.decode(buf, info.clazz);
            
            // The receiving side comes from the context, not from the packet's declared target, so
            // handlers are filtered per side below.
            PacketTarget side = context.isClient() ? PacketTarget.CLIENT : PacketTarget.SERVER;
            
            invokeHandlers(info, side, packetInstance, context);
        });
    }

    private static void invokeHandlers(CatoPacketInfo_forge info, PacketTarget side, Object packet, PacketContext_forge context) {
        for (HandlerMethodInfo_forge handlerInfo : info.handlers) {
            PacketTarget handlerTarget = handlerInfo.annotation.target();
            // A handler runs if it is BIDIRECTIONAL or matches the side. For example, a CLIENT
            // handler is skipped when the packet arrives on the server.
            if (handlerTarget != PacketTarget.BIDIRECTIONAL && handlerTarget != side) continue;
            
            try {
                Method m = handlerInfo.method;
                
                // Instance handlers are invoked on the decoded packet itself, and static ones get
                // a null receiver.
                Object targetInstance = Modifier.isStatic(m.getModifiers()) ? null : packet;
                
                // Handlers may take the packet, the context, or both in either order
                if (m.getParameterCount() == 1) {
                    // With one parameter, a context-typed parameter receives the context and any
                    // other type receives the packet.
                    Class<?> firstParamType = m.getParameterTypes()[0];
                    
                    if (PacketContext_forge.class.isAssignableFrom(firstParamType)) {
                        m.invoke(targetInstance, context);
                    } else {
                        m.invoke(targetInstance, packet);
                    }
                } 
                else if (m.getParameterCount() == 2) {
                    // With two parameters, only the first parameter's type decides the argument
                    // order.
                    Class<?> firstParamType = m.getParameterTypes()[0];
                    
                    if (PacketContext_forge.class.isAssignableFrom(firstParamType)) {
                        m.invoke(targetInstance, context, packet);
                    } else {
                        m.invoke(targetInstance, packet, context);
                    }
                } 
                else {
                    // Zero parameters invoke with no arguments. Three or more make invoke throw,
                    // and that exception is logged below.
                    m.invoke(targetInstance);
                }
            } catch (Exception e) {
                // Each handler's exception is caught and logged separately, so the remaining
                // handlers still run.
                CatoAPI_forge.LOG.error("Error executing @PacketHandler for " + info.annotation.id(), e);
            }
        }
    }

    public static void sendToServer(Object packet) {
        // Without a platform the packet is dropped silently, before the null and registration
        // checks.
        if (platform == null) return;

        CatoPacketInfo_forge info = getInfo(packet);
        FriendlyByteBuf buf = createBuffer();
        PacketSerializer_forge.encode(buf, packet);
        
        platform.sendToServer(info.id, buf);
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) {
        if (platform == null) return;

        CatoPacketInfo_forge info = getInfo(packet);
        FriendlyByteBuf buf = createBuffer();
        PacketSerializer_forge.encode(buf, packet);
        
        platform.sendToPlayer(player, info.id, buf);
    }

    public static void sendToAllPlayers(Iterable<ServerPlayer> players, Object packet) {
        if (platform == null) return;

        CatoPacketInfo_forge info = getInfo(packet);
        FriendlyByteBuf buf = createBuffer();
        PacketSerializer_forge.encode(buf, packet);
        
        platform.sendToAllPlayers(players, info.id, buf);
    }

    private static CatoPacketInfo_forge getInfo(Object packet) {
        if (packet == null) throw new IllegalArgumentException("Packet cannot be null");
        // Lookup uses the exact runtime class, so an instance of an unregistered subclass fails
        // here.
        CatoPacketInfo_forge info = REGISTRATION_BY_CLASS.get(packet.getClass());
        if (info == null) throw new IllegalStateException("Packet class " + packet.getClass().getName() + " not registered");
        return info;
    }

    private static FriendlyByteBuf createBuffer() {
        // An unpooled heap buffer grows as the serializer writes into it.
        return new FriendlyByteBuf(Unpooled.buffer());
    }
}
