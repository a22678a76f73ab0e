// Stand-in of the host platform: a language -> text map; the current language is zh_CN.
package kd.bos.dataentity.entity;

import java.util.HashMap;

public class LocaleString extends HashMap<String, String> implements ILocaleString {
    public static final String CURRENT_LANGUAGE = "zh_CN";

    public LocaleString() {
    }

    public LocaleString(String value) {
        put(CURRENT_LANGUAGE, value);
    }

    @Override
    public String getLocaleValue() {
        return get(CURRENT_LANGUAGE);
    }
}
