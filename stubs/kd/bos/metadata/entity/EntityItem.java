// Stand-in of the host platform: an item of entity metadata, typed in JSON by its simple class name.
package kd.bos.metadata.entity;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.businessfield.MaterielField;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.LargeTextField;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.entity.commonfield.TextField;
import kd.bos.metadata.report.ReportEntity;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(MainEntity.class), @JsonSubTypes.Type(QueryEntity.class), @JsonSubTypes.Type(ReportEntity.class),
        @JsonSubTypes.Type(EntryEntity.class), @JsonSubTypes.Type(TextField.class), @JsonSubTypes.Type(MuliLangTextField.class),
        @JsonSubTypes.Type(LargeTextField.class), @JsonSubTypes.Type(DecimalField.class), @JsonSubTypes.Type(BasedataField.class),
        @JsonSubTypes.Type(MaterielField.class)})
public abstract class EntityItem<T> {
    private String key;
    private LocaleString name = new LocaleString();

    public String getKey() {
        return key;
    }

    public LocaleString getName() {
        return name;
    }
}
