// Stand-in of the host platform: the runtime type of a query entity; each property is a select field.
package kd.bos.entity;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.entity.mulentities.QuerySelectField;

public class QueryEntityType extends MainEntityType {
    public List<QuerySelectField> getSelectFields() {
        return getProperties().stream().map(property -> new QuerySelectField(property.getName())).collect(Collectors.toList());
    }
}
