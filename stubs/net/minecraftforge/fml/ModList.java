// Stand-in for Forge's ModList: the loaded mods by id.
package net.minecraftforge.fml;

import java.lang.reflect.InvocationTargetException;
import java.util.*;
import net.minecraftforge.fml.common.Mod;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new HashMap<>();

    public static ModList get() { return INSTANCE; }
    public Optional<ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }

    /**
     * Forge's loader fills its mod list; here each call registers the id and runs the no-arg
     * constructor.
     */
    public void load(Class<?> modClass) {
        String id = modClass.getAnnotation(Mod.class).value();
        mods.put(id, new ModContainer());
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
