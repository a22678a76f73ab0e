// Stand-in of the host platform: a data object as JSON by its type; a referenced object as its pk.
package kd.bos.dataentity.serialization;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DcJsonSerializer {
    private final DynamicObjectSerializationBinder binder;
    private boolean localeValueFull;

    public DcJsonSerializer(DynamicObjectSerializationBinder binder) {
        this.binder = binder;
    }

    public void setIsLocaleValueFull(boolean localeValueFull) {
        this.localeValueFull = localeValueFull;
    }

    public String serializeToString(Object dataEntity, Object option) {
        Map<String, Object> json = new HashMap<>();
        for (IDataEntityProperty property : binder.type.getProperties()) {
            Object value = ((DynamicObject) dataEntity).get(property.getName());
            if (value instanceof DynamicObject) {
                value = ((DynamicObject) value).getPkValue();
            } else if (value instanceof ILocaleString && !localeValueFull) {
                value = ((ILocaleString) value).getLocaleValue();
            }
            json.put(property.getName(), value);
        }
        return SerializationUtils.toJsonString(json);
    }

    public Object deserializeFromString(String json, Object option) {
        Map<?, ?> values = SerializationUtils.fromJsonString(json, Map.class);
        DynamicObject dataEntity = new DynamicObject(binder.type);
        for (IDataEntityProperty property : binder.type.getProperties()) {
            property.setValue(dataEntity, values.get(property.getName()));
        }
        return dataEntity;
    }
}
