// Stand-in of the host platform: binds a serializer to the type of the data objects it writes and reads.
package kd.bos.dataentity.serialization;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObjectSerializationBinder {
    final DynamicObjectType type;

    public DynamicObjectSerializationBinder(DynamicObjectType type) {
        this.type = type;
    }

    // Every property of the stand-in is a stored one, so there is none to leave out.
    public void setOnlyDbProperty(boolean onlyDbProperty) {
    }
}
