// Stand-in of the host platform: builds the runtime type of an entity from its stored metadata.
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.LargeTextProp;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.property.TextProp;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.QueryEntity;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.LargeTextField;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.entity.commonfield.TextField;

public class EntityMetadataCache {
    /**
     * This stub builds a new type on every call and keeps no cache, so two calls for one id give
     * different objects, while the platform's EntityMetadataCache keeps built types and hands out
     * the cached one.
     */
    public static MainEntityType getDataEntityTypeById(String id) {
        MainEntity root = ((EntityMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Entity)).getRootEntity();
        MainEntityType type = root instanceof QueryEntity ? new QueryEntityType()
                : root.getMasteridPropName() != null ? new BasedataEntityType(root.getMasteridPropName()) : new MainEntityType();
        addProperties(type, root);
        return type;
    }

    private static void addProperties(DynamicObjectType type, Entity<?> entity) {
        for (EntityItem<?> item : entity.getItems()) {
            DynamicProperty property;
            if (item instanceof EntryEntity) {
                property = new EntryProp();
                addProperties(((EntryProp) property).getItemType(), (EntryEntity) item);
            } else if (item instanceof MuliLangTextField) {
                property = new MuliLangTextProp();
            } else if (item instanceof LargeTextField) {
                property = new LargeTextProp();
            } else if (item instanceof TextField) {
                property = new TextProp();
            } else if (item instanceof DecimalField) {
                property = new DecimalProp();
            } else if (item instanceof BasedataField) {
                property = new BasedataProp();
            } else {
                continue;
            }
            property.init(item.getKey(), item.getName());
            type.getProperties().add(property);
        }
    }
}
