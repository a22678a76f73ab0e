// Stand-in of the host platform: a property of a runtime entity type.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;

public interface IDataEntityProperty {
    String getName();

    LocaleString getDisplayName();

    void setValue(DynamicObject dataEntity, Object value);
}
