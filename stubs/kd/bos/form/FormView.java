// Stand-in of the host platform: opens a form by id from its layout, creates its plug-ins and raises their events.
package kd.bos.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.BizDataEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityMetadata;

/**
 * Builds a form from its stored layout: each control and plug-in is made by reflection, then
 * createNewData, afterCreateNewData and afterBindData run in that order before field changes reach
 * propertyChanged.
 */
public class FormView implements IFormView {
    private final FormShowParameter formShowParameter;
    private final IFormView parentView;
    private final DataModel model;
    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, String> pageCache = new HashMap<>();
    private final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private String errorNotification;

    public FormView(FormShowParameter formShowParameter, IFormView parentView) {
        this.formShowParameter = formShowParameter;
        this.parentView = parentView;
        String formId = formShowParameter.getFormId();
        EntityMetadata layout = (EntityMetadata) MetadataDao.readRuntimeMeta(formId, MetaCategory.Entity);
        model = new DataModel(EntityMetadataCache.getDataEntityTypeById(formId));
        layout.getControls().forEach((key, className) -> controls.put(key, create(className)));
        for (String className : layout.getPlugins()) {
            AbstractFormPlugin plugin = (AbstractFormPlugin) create(className);
            plugin.setView(this);
            plugins.add(plugin);
        }
        BizDataEventArgs args = new BizDataEventArgs();
        plugins.forEach(plugin -> plugin.createNewData(args));
        if (args.getDataEntity() != null) {
            model.setDataEntity((DynamicObject) args.getDataEntity());
        }
        EventObject event = new EventObject(this);
        plugins.forEach(plugin -> plugin.afterCreateNewData(event));
        model.setChangeListener(e -> plugins.forEach(plugin -> plugin.propertyChanged(e)));
        plugins.forEach(plugin -> plugin.afterBindData(event));
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public FormView showForm(FormShowParameter formShowParameter) {
        return new FormView(formShowParameter, this);
    }

    /**
     * Only raises beforeClosed on each plug-in; no form is closed and the view stays usable.
     */
    public void close() {
        BeforeClosedEvent event = new BeforeClosedEvent(this);
        plugins.forEach(plugin -> plugin.beforeClosed(event));
    }

    public String getErrorNotification() {
        return errorNotification;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public Object getControl(String key) {
        return controls.get(key);
    }

    @Override
    public IFormView getParentView() {
        return parentView;
    }

    @Override
    public Map<String, String> getPageCache() {
        return pageCache;
    }

    // The stand-in draws nothing.
    @Override
    public void updateView(String key) {
    }

    @Override
    public void showErrorNotification(String message) {
        // Only keeps the last message for getErrorNotification; nothing is shown.
        errorNotification = message;
    }
}
