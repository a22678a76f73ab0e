// Stand-in of the host platform: an entry property; its value is the list of rows, each of the item type.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class EntryProp extends DynamicProperty {
    private final DynamicObjectType itemType = new DynamicObjectType();

    public DynamicObjectType getItemType() {
        return itemType;
    }
}
