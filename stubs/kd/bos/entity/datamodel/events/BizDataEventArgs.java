// Stand-in of the host platform: the arguments of createNewData; a data entity set here replaces the new one.
package kd.bos.entity.datamodel.events;

public class BizDataEventArgs {
    private Object dataEntity;

    public Object getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(Object dataEntity) {
        this.dataEntity = dataEntity;
    }
}
