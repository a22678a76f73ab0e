// Stand-in of the host platform: a basedata property; set by pk, it loads the object. The one kind of
// basedata served is the stored entities: id = the entity's number, name = its name.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityMetadata;

public class BasedataProp extends DynamicProperty {
    private static final DynamicObjectType ENTITY_TYPE = new DynamicObjectType();

    static {
        TextProp id = new TextProp();
        id.init("id", null);
        MuliLangTextProp name = new MuliLangTextProp();
        name.init("name", null);
        ENTITY_TYPE.getProperties().add(id);
        ENTITY_TYPE.getProperties().add(name);
    }

    @Override
    public void setValue(DynamicObject dataEntity, Object value) {
        super.setValue(dataEntity, value == null || value instanceof DynamicObject ? value : load(value.toString()));
    }

    private static DynamicObject load(String number) {
        String id = MetadataDao.getIdByNumber(number, MetaCategory.Entity);
        if (id == null) {
            return null;
        }
        EntityMetadata metadata = (EntityMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Entity);
        DynamicObject entity = new DynamicObject(ENTITY_TYPE);
        entity.set("id", metadata.getKey());
        entity.set("name", metadata.getRootEntity().getName());
        return entity;
    }
}
