/*
 * Wraps a ResourceLocation; the constructor is private, so parse is the only way to create one,
 * and getId returns the wrapped value.
 */
package me.telnero.catoapi.utils;

import net.minecraft.resources.ResourceLocation;

public class CatoResourceLocation_forge {
    private final ResourceLocation id;

    private CatoResourceLocation_forge(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Reads "namespace:path"; without a namespace Minecraft's own is assumed.
     */
    public static CatoResourceLocation_forge parse(String id) {
        // For example "test:note" gives namespace test and path note.
        return new CatoResourceLocation_forge(new ResourceLocation(id));
    }

    public ResourceLocation getId() {
        return id;
    }
}
