// Stand-in of the host platform: a field of an entity.
package kd.bos.metadata.entity.commonfield;

import kd.bos.metadata.entity.EntityItem;

public abstract class Field<T> extends EntityItem<T> {
}
