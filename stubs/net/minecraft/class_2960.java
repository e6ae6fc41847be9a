// Stand-in for Minecraft's class_2960 (ResourceLocation): a namespace:path id.
package net.minecraft;

public class class_2960 {
    private final String ns, path;

    /**
     * No character check; Minecraft throws on invalid ids.
     */
    public class_2960(String id) { this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }
    public class_2960(String ns, String path) { this.ns = ns; this.path = path; }
    public boolean equals(Object o) { return o instanceof class_2960 r && r.toString().equals(toString()); }
    public int hashCode() { return toString().hashCode(); }
    public String toString() { return ns + ":" + path; }
}
