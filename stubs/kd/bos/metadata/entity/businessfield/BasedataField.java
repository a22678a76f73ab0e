// Stand-in of the host platform: a basedata field, referring to objects of its base entity.
package kd.bos.metadata.entity.businessfield;

import kd.bos.entity.property.BasedataProp;
import kd.bos.metadata.entity.commonfield.Field;

public class BasedataField extends Field<BasedataProp> {
    private String baseEntityId;

    public String getBaseEntityId() {
        return baseEntityId;
    }
}
