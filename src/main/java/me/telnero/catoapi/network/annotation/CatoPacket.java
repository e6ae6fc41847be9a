/*
 * Marks a packet class so it can be found reflectively at runtime, giving its id string and the
 * PacketTarget side that receives it.
 */
package me.telnero.catoapi.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.telnero.catoapi.network.PacketTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CatoPacket {
    String id();

    PacketTarget target();
}
