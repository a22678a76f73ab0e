// Stand-in of the host platform: the model of a form; a changed value is reported to the listener.
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.EntryProp;

public class DataModel implements IDataModel {
    private final MainEntityType type;
    private DynamicObject dataEntity;
    private Consumer<PropertyChangedArgs> changeListener = e -> { };

    public DataModel(MainEntityType type) {
        this.type = type;
        this.dataEntity = new DynamicObject(type);
    }

    public void setDataEntity(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public void setChangeListener(Consumer<PropertyChangedArgs> changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public MainEntityType getDataEntityType() {
        return type;
    }

    /**
     * The includeEntry flag is ignored in this stub, which always returns the same held object,
     * whereas the platform's model uses the flag to decide whether entry rows are loaded with the
     * data entity.
     */
    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return dataEntity;
    }

    @Override
    public Object getValue(String key) {
        return dataEntity.get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        setValue(dataEntity, key, value);
    }

    @Override
    public void setValue(String key, Object value, int rowIndex) {
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryProp && ((EntryProp) property).getItemType().getProperties().get(key) != null) {
                setValue(getEntryRowEntity(property.getName(), rowIndex), key, value);
            }
        }
    }

    private void setValue(DynamicObject row, String key, Object value) {
        IDataEntityProperty property = row.getDynamicObjectType().getProperties().get(key);
        Object oldValue = row.get(key);
        property.setValue(row, value);
        if (!Objects.equals(pkOf(oldValue), pkOf(row.get(key)))) {
            changeListener.accept(new PropertyChangedArgs(property));
        }
    }

    private static Object pkOf(Object value) {
        return value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
    }

    @Override
    public int getEntryRowCount(String entryKey) {
        return rows(entryKey).size();
    }

    @Override
    public int createNewEntryRow(String entryKey) {
        List<DynamicObject> rows = rows(entryKey);
        rows.add(new DynamicObject(((EntryProp) type.getProperties().get(entryKey)).getItemType()));
        return rows.size() - 1;
    }

    @Override
    public DynamicObject getEntryRowEntity(String entryKey, int rowIndex) {
        return rows(entryKey).get(rowIndex);
    }

    @SuppressWarnings("unchecked")
    private List<DynamicObject> rows(String entryKey) {
        if (dataEntity.get(entryKey) == null) {
            dataEntity.set(entryKey, new ArrayList<DynamicObject>());
        }
        return (List<DynamicObject>) dataEntity.get(entryKey);
    }
}
