// Stand-in of the host platform: the filter columns of an entity type.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;

public class EntityTypeUtil {
    // A column (field name, caption) for each field; with entries also for each entry field, as "<entry>.<field>".
    public List<Map<String, Object>> getFilterColumns(DynamicObjectType entityType, boolean withEntries) {
        List<Map<String, Object>> columns = new ArrayList<>();
        for (IDataEntityProperty property : entityType.getProperties()) {
            if (!(property instanceof EntryProp)) {
                columns.add(Map.of("fieldName", property.getName(), "caption", property.getDisplayName()));
            } else if (withEntries) {
                getFilterColumns(((EntryProp) property).getItemType(), false).forEach(column -> columns.add(
                        Map.of("fieldName", property.getName() + "." + column.get("fieldName"), "caption", column.get("caption"))));
            }
        }
        return columns;
    }
}
