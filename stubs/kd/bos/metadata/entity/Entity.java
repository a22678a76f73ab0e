// Stand-in of the host platform: an entity, with its items (fields and entries).
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class Entity<T> extends EntityItem<T> {
    private final List<EntityItem<?>> items = new ArrayList<>();

    public List<EntityItem<?>> getItems() {
        return items;
    }
}
