// Stand-in of the host platform: the runtime type of a basedata entity.
package kd.bos.entity;

public class BasedataEntityType extends MainEntityType {
    private final String masteridPropName;

    public BasedataEntityType(String masteridPropName) {
        this.masteridPropName = masteridPropName;
    }

    public String getMasteridPropName() {
        return masteridPropName;
    }
}
