// Stand-in of the host platform: an open form.
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {
    FormShowParameter getFormShowParameter();

    IDataModel getModel();

    Object getControl(String key);

    IFormView getParentView();

    Map<String, String> getPageCache();

    void updateView(String key);

    void showErrorNotification(String message);
}
