// Stand-in of the host platform: a multi-language text property; a map or a plain text becomes a LocaleString.
package kd.bos.entity.property;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;

public class MuliLangTextProp extends TextProp {
    @Override
    public void setValue(DynamicObject dataEntity, Object value) {
        if (value instanceof String) {
            value = new LocaleString((String) value);
        } else if (value instanceof Map && !(value instanceof LocaleString)) {
            LocaleString text = new LocaleString();
            ((Map<?, ?>) value).forEach((language, languageText) -> text.put((String) language, (String) languageText));
            value = text;
        }
        super.setValue(dataEntity, value);
    }
}
