// Stand-in of the host platform: what a form is opened with, its id and custom params.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {
    private final String formId;
    private final Map<String, Object> customParams = new HashMap<>();

    public FormShowParameter(String formId) {
        this.formId = formId;
    }

    public String getFormId() {
        return formId;
    }

    public Object getCustomParam(String key) {
        return customParams.get(key);
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public void setCustomParam(String key, Object value) {
        customParams.put(key, value);
    }
}
