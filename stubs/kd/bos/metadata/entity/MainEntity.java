// Stand-in of the host platform: the root entity; a basedata root carries its master-id property name.
package kd.bos.metadata.entity;

import kd.bos.entity.MainEntityType;

public class MainEntity extends Entity<MainEntityType> {
    private String masteridPropName;

    public String getMasteridPropName() {
        return masteridPropName;
    }
}
