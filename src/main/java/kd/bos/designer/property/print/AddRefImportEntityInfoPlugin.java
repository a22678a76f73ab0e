/*
 * Drives a dialog that links a second entity to a main entity: the user picks the linked entity,
 * an alias, a join field on each side and a filter, and on close these are written back into one
 * row of the parent form's "entryentity" grid. Opening parameters carry both entity ids, a
 * serialized join record and a serialized filter, which createNewData and afterBindData restore.
 * For each entity the page cache holds a JSON list of its entry (child table) keys, and
 * isHeadField reads it to tell whether a chosen join field is a header field or an entry field.
 * The two join dropdowns depend on each other: a side's list offers entry fields only while the
 * other side's chosen field is a header field or empty. So a new choice on one side rebuilds the
 * list on the other.
 */
package kd.bos.designer.property.print;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.DcJsonSerializer;
import kd.bos.dataentity.serialization.DynamicObjectSerializationBinder;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityTypeUtil;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.QueryEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.BizDataEventArgs;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.mulentities.QuerySelectField;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.LargeTextProp;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.property.TextProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.QueryEntity;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.businessfield.MaterielField;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.LargeTextField;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.entity.commonfield.TextField;
import kd.bos.metadata.report.ReportEntity;
import kd.bos.print.core.data.datasource.RefType;

public class AddRefImportEntityInfoPlugin extends AbstractFormPlugin {
    /**
     * Custom parameter keys holding the metadata ids of the main and the linked entity, which are
     * passed to readRuntimeMeta.
     */
    private static final String MAIN_ENTITY_ID = "mainentityId";
    private static final String IMPORT_ENTITY_ID = "importentityId";

    private static final Log log = LogFactory.getLog(AddRefImportEntityInfoPlugin.class);

    private static final String KEY_FILTERGRID = "filtergridap";
    private static final String MAINENTITY_UNIONFIELD = "mainunionfield";
    private static final String IMPORTENTITY_UNIONFIELD = "importunionfield";

    /**
     * Model field keys, reused as column names when beforeClosed writes into the parent entry row.
     */
    private static final String QUERY_ENTITY = "queryentity";
    private static final String ALIAS = "alias";

    /**
     * Page cache keys; each value is a JSON list of the direct entry keys of the main or the
     * linked entity, written by initPageCache.
     */
    private static final String CACHE_MAIN_ENTRY = "MainEntry";
    private static final String CACHE_REF_ENTRY = "RefEntry";

    @Override
    public void createNewData(BizDataEventArgs e) {
        // When the opener passes a serialized join record, it becomes the new data entity, so
        // earlier join choices reappear. It is the same JSON that getUnionInfo produced when the
        // dialog last closed. Without it the default new data is kept.
        super.createNewData(e);

        FormShowParameter showParameter = this.getView().getFormShowParameter();
        String uniondata = (String) showParameter.getCustomParam("unionfield");
        MainEntityType entityType = this.getModel().getDataEntityType();

        if (StringUtils.isNotEmpty(uniondata)) {
            DynamicObject obj = toDynamicObject(uniondata, entityType);
            e.setDataEntity(obj);
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        Map<String, Object> cusParams = this.getView().getFormShowParameter().getCustomParams();
        if (cusParams != null) {
            // If either entity id is missing, the filter grid gets an empty column list and
            // neither join dropdown is filled.
            if (cusParams.get(MAIN_ENTITY_ID) == null || cusParams.get(IMPORT_ENTITY_ID) == null) {
                FilterGrid filterGrid = (FilterGrid) this.getView().getControl(KEY_FILTERGRID);
                filterGrid.setFieldColumns(new ArrayList<>());
            } else {
                String mainEntityId = cusParams.get(MAIN_ENTITY_ID).toString();
                String refEntityId = cusParams.get(IMPORT_ENTITY_ID).toString();

                EntityMetadata mainEntityMeta = (EntityMetadata) MetadataDao.readRuntimeMeta(mainEntityId, MetaCategory.Entity);
                EntityMetadata refEntityMeta = (EntityMetadata) MetadataDao.readRuntimeMeta(refEntityId, MetaCategory.Entity);

                // Both caches must be filled before getQueryFields runs, because isHeadField reads
                // them. With an empty cache every field counts as a head field and entry fields
                // would always be offered.
                initPageCache(refEntityMeta, CACHE_REF_ENTRY);
                initPageCache(mainEntityMeta, CACHE_MAIN_ENTRY);

                // The main list is built with mainDs true, so whether it includes entry fields
                // depends on the import join field already held in the data, which may have been
                // restored in createNewData.
                List<ComboItem> billHeadCols = getQueryFields(mainEntityMeta, true);
                ComboEdit mainUnionField = (ComboEdit) this.getView().getControl(MAINENTITY_UNIONFIELD);
                mainUnionField.setComboItems(billHeadCols);

                // Fills the import join dropdown and sets up the filter grid from the linked
                // entity.
                this.initControlData(refEntityMeta);
            }

            Object openSourceType = cusParams.get("openSourceType");
            // Only a "PrintNew" opener gets a different caption on the import join field; other
            // openers keep the default caption.
            if ("PrintNew".equals(openSourceType)) {
                ComboEdit importunionfield = (ComboEdit) this.getView().getControl(IMPORTENTITY_UNIONFIELD);
                String caption = ResManager.loadKDString("关联数据源字段", "AddRefImportEntityInfoPlugin_0", "bos-noteprint");
                importunionfield.setCaption(new LocaleString(caption));
            }
        }
    }

    @Override
    public void afterBindData(EventObject e) {
        // The filter arrives as JSON and is parsed back into a FilterCondition for the grid; an
        // empty value leaves the grid as it is.
        super.afterBindData(e);
        Object filterCondition = this.getView().getFormShowParameter().getCustomParam("filtercondition");
        if (!ObjectUtils.isEmpty(filterCondition)) {
            FilterCondition fCondition = SerializationUtils.fromJsonString(filterCondition.toString(), FilterCondition.class);
            FilterGrid filterGrid = (FilterGrid) this.getView().getControl(KEY_FILTERGRID);
            filterGrid.SetValue(fCondition);
        }
        Object queryentityId = this.getView().getFormShowParameter().getCustomParam(IMPORT_ENTITY_ID);
        Object alias = this.getView().getFormShowParameter().getCustomParam(ALIAS);
        if (queryentityId != null) {
            // The linked entity field is a basedata field keyed by entity number, so the id
            // parameter is turned into a number before it is set.
            String number = MetadataDao.getEntityNumberById(queryentityId.toString());
            this.getModel().setValue(QUERY_ENTITY, number);
        }
        // Alias is set after the entity, so the alias passed by the opener is the value left in
        // the model; a null parameter is written as is.
        this.getModel().setValue(ALIAS, alias);
        this.getView().updateView(QUERY_ENTITY);
    }

    private void initControlData(EntityMetadata entityMetadata) {
        // Builds the import join list with mainDs false, then fills the filter grid. For a query
        // entity, filtering is limited to the aliases of its select fields. The columns come from
        // EntityTypeUtil, and the grid's entity number is the metadata key.
        FilterGrid filterGrid = (FilterGrid) this.getView().getControl(KEY_FILTERGRID);
        List<ComboItem> billHeadCols = this.getQueryFields(entityMetadata, false);

        ComboEdit importUnionField = (ComboEdit) this.getView().getControl(IMPORTENTITY_UNIONFIELD);
        importUnionField.setComboItems(billHeadCols);

        MainEntityType entityType = EntityMetadataCache.getDataEntityTypeById(entityMetadata.getId());
        if (entityType instanceof QueryEntityType) {
            List<String> filterFieldKeys = new ArrayList<>(10);
            List<QuerySelectField> selectFields = ((QueryEntityType) entityType).getSelectFields();
            for (QuerySelectField field : selectFields) {
                filterFieldKeys.add(field.getAlias());
            }
            filterGrid.setFilterFieldKeys(filterFieldKeys);
        }
        EntityTypeUtil helper = new EntityTypeUtil();
        List<Map<String, Object>> cols = helper.getFilterColumns(entityType, true);
        filterGrid.setFilterColumns(cols);

        filterGrid.setEntityNumber(entityMetadata.getKey());
    }

    @Override
    public void beforeClosed(BeforeClosedEvent e) {
        super.beforeClosed(e);
        // Writes the dialog's values into parent row rowIndex. It skips the write when the parent
        // cache flags "delEntryRow" as "true", when no entity is chosen, when rowIndex is absent
        // or when it is past the last row. Returning early does not cancel the close. Any
        // exception is logged and swallowed, so the close still goes ahead.
        try {
            IFormView parentView = this.getView().getParentView();
            if ("true".equals(parentView.getPageCache().get("delEntryRow"))) {
                return;
            }
            IDataModel parentModel = parentView.getModel();
            // checkMustInput shows its error on the parent view, since this dialog is closing.
            if (!this.checkMustInput()) {
                return;
            }
            FormShowParameter showParameter = this.getView().getFormShowParameter();
            Integer rowIndex = (Integer) showParameter.getCustomParam("rowIndex");
            if (rowIndex != null) {
                int rowCount = parentModel.getEntryRowCount("entryentity");
                DynamicObject qentity = (DynamicObject) this.getModel().getValue(QUERY_ENTITY);
                Object queryentityId = "";
                if (qentity != null) {
                    queryentityId = qentity.getPkValue();
                }

                Object alias = this.getModel().getValue(ALIAS);
                // Bounds check against the parent's rows: with 3 rows, rowIndex 2 passes (3 - 1 >=
                // 2) and rowIndex 3 is skipped.
                if (rowCount - 1 >= rowIndex) {
                    parentModel.setValue(QUERY_ENTITY, queryentityId, rowIndex);
                    parentModel.setValue(ALIAS, alias, rowIndex);
                    parentModel.setValue("unionfield", this.getUnionInfo(), rowIndex);
                    parentModel.setValue("filtercondition", this.getFilterInfo(), rowIndex);
                    // Stores the ordinal of the RefType chosen from two booleans: whether the main
                    // join field and the linked join field are header fields. A null or non-entry
                    // field counts as header.
                    parentModel.setValue("reftype", RefType.from(isHeadField(CACHE_MAIN_ENTRY, getModel().getValue(MAINENTITY_UNIONFIELD)),
                            isHeadField(CACHE_REF_ENTRY, getModel().getValue(IMPORTENTITY_UNIONFIELD))).ordinal(), rowIndex);
                }

            }
        } catch (Exception e1) {
            log.error("由于快速点击导致读取异常！", e1);
        }
    }

    /**
     * Returns true unless the field's first dotted segment is a cached entry key. With entry keys
     * ["entryentity"], "entryentity.qty" gives false, while "billno" and "id" give true. A null
     * field, a missing cache value or a null parsed list also give true.
     */
    private boolean isHeadField(String cacheKey, Object fieldName) {
        if (fieldName == null) {
            return true;
        }
        String entryKeys = this.getPageCache().get(cacheKey);
        if (entryKeys == null) {
            return true;
        }
        List<String> entryKeyList = SerializationUtils.fromJsonStringToList(entryKeys, String.class);
        return entryKeyList == null || !entryKeyList.contains(fieldName.toString().split("\\.")[0]);
    }

    private boolean checkMustInput() {
        DynamicObject queryentity = (DynamicObject) this.getModel().getValue(QUERY_ENTITY);
        // ObjectUtils.isEmpty decides emptiness, so an unset entity blocks the write-back in
        // beforeClosed.
        if (ObjectUtils.isEmpty(queryentity)) {
            this.getView().getParentView().showErrorNotification(ResManager.loadKDString("实体不能为空。", "AddRefImportEntityInfoPlugin_1", "bos-noteprint"));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        // Reacts to three fields: the linked entity, and the join field on each side.
        super.propertyChanged(e);
        String property = e.getProperty().getName();
        if (QUERY_ENTITY.equals(property)) {
            // A new linked entity resets the dependent state. The alias defaults to the entity's
            // name, the import join field is cleared, the filter is emptied and the linked
            // entity's entry-key cache is rebuilt. The rebuilt cache is what later reftype and
            // main-list decisions read.
            DynamicObject bizentity = (DynamicObject) this.getModel().getValue(QUERY_ENTITY);
            if (null != bizentity) {
                ILocaleString alias = (ILocaleString) bizentity.get("name");
                this.getModel().setValue(ALIAS, alias);
                this.getModel().setValue(IMPORTENTITY_UNIONFIELD, "");
                // The basedata pk value is the entity number, so it is mapped back to a metadata
                // id before the metadata is loaded.
                String importentityId = MetadataDao.getIdByNumber(bizentity.getPkValue().toString(), MetaCategory.Entity);
                FilterGrid filterGrid = (FilterGrid) this.getView().getControl(KEY_FILTERGRID);
                filterGrid.SetValue(new FilterCondition());

                EntityMetadata refEntityMeta = (EntityMetadata) MetadataDao.readRuntimeMeta(importentityId, MetaCategory.Entity);
                initPageCache(refEntityMeta, CACHE_REF_ENTRY);
                this.initControlData(refEntityMeta);

                // Refreshes the filter grid so the new columns and the empty condition show at
                // once.
                this.getView().updateView(KEY_FILTERGRID);
            }
        } else if (MAINENTITY_UNIONFIELD.equals(property)) {
            // The import list may gain or lose entry fields depending on the new main join field,
            // so it is rebuilt. Nothing happens while no linked entity is chosen.
            DynamicObject bizEntity = (DynamicObject) this.getModel().getValue(QUERY_ENTITY);
            if (null != bizEntity) {
                String importEntityId = MetadataDao.getIdByNumber(bizEntity.getPkValue().toString(), MetaCategory.Entity);
                EntityMetadata refEntityMeta = (EntityMetadata) MetadataDao.readRuntimeMeta(importEntityId, MetaCategory.Entity);
                List<ComboItem> cols = getQueryFields(refEntityMeta, false);
                ComboEdit importUnionField = (ComboEdit) this.getView().getControl(IMPORTENTITY_UNIONFIELD);
                importUnionField.setComboItems(cols);
            }
        } else if (IMPORTENTITY_UNIONFIELD.equals(property)) {
            // Mirror case: a new import join field rebuilds the main list. This needs the main
            // entity id parameter and does nothing without it.
            Object mainEntityId = this.getView().getFormShowParameter().getCustomParam(MAIN_ENTITY_ID);
            if (null != mainEntityId) {
                EntityMetadata mainEntityMeta = (EntityMetadata) MetadataDao.readRuntimeMeta(mainEntityId.toString(), MetaCategory.Entity);
                List<ComboItem> cols = getQueryFields(mainEntityMeta, true);

                ComboEdit mainUnionField = (ComboEdit) this.getView().getControl(MAINENTITY_UNIONFIELD);
                mainUnionField.setComboItems(cols);
            }
        }
    }

    private String getFilterInfo() {
        // Returns an empty string when the grid holds no condition, otherwise the condition as
        // JSON; afterBindData later parses that JSON back.
        String filter = "";
        FilterGrid filterGrid = (FilterGrid) this.getView().getControl(KEY_FILTERGRID);
        FilterGrid.FilterGridState filterGridState = filterGrid.getFilterGridState();
        FilterCondition condition = filterGridState.getFilterCondition();
        if (condition != null) {
            filter = SerializationUtils.toJsonString(condition);
        }
        return filter;
    }


    private String getUnionInfo() {
        // Serializes the whole dialog record, including both join fields, into the JSON that
        // createNewData reads back on the next open.
        DynamicObject obj = this.getModel().getDataEntity(true);
        return toDynamicObjectJson(obj);
    }

    private List<ComboItem> getQueryFields(EntityMetadata entityMetadata, boolean mainDs) {
        // For a query entity, every runtime property that is single-language text, decimal or
        // basedata becomes an item. Such lists get no "id" item and ignore the entry rules. A
        // report entity yields an empty list. For any other entity, mainDs picks which side's
        // choice is checked. The main list looks at the import join field; the import list looks
        // at the main join field.
        List<ComboItem> entries = new ArrayList<>();
        MainEntity rootEntity = entityMetadata.getRootEntity();
        if (rootEntity instanceof QueryEntity) {
            MainEntityType entityType = EntityMetadataCache.getDataEntityTypeById(entityMetadata.getId());
            DataEntityPropertyCollection properties = entityType.getProperties();
            for (IDataEntityProperty property : properties) {
                if ((property instanceof TextProp && !(property instanceof MuliLangTextProp) && !(property instanceof LargeTextProp))
                        || property instanceof DecimalProp
                        || property instanceof BasedataProp)
                    entries.add(new ComboItem(property.getDisplayName(), property.getName()));
            }
        } else {
            if (rootEntity instanceof ReportEntity) {
                return entries;
            }
            boolean containEntry;
            if (mainDs) {
                containEntry = isHeadField(CACHE_REF_ENTRY, getModel().getValue(IMPORTENTITY_UNIONFIELD));
            } else {
                containEntry = isHeadField(CACHE_MAIN_ENTRY, getModel().getValue(MAINENTITY_UNIONFIELD));
            }
            entries = getBillHeadFields(entityMetadata, containEntry);
        }
        return entries;
    }

    /**
     * @param entityMetadata 实体元数据
     * @param containEntry   是否包含分录字段
     * @return List<ComboItem>
     * @description：获取单据头字段，按需包含分录字段
     */
    private List<ComboItem> getBillHeadFields(EntityMetadata entityMetadata, boolean containEntry) {
        // The "id" item is always first, even when the root has no items.
        List<ComboItem> entries = new ArrayList<>();
        entries.add(new ComboItem(new LocaleString(ResManager.loadKDString("内码", "AddRefImportEntityInfoPlugin_2", "bos-noteprint")), "id"));
        List<EntityItem<?>> entities = entityMetadata.getRootEntity().getItems();

        if (entities.isEmpty()) {
            return entries;
        }

        // 按分录实体最后排序
        entities = entities.stream()
                .sorted((e1, e2) -> {
                    if (e1 instanceof EntryEntity && !(e2 instanceof EntryEntity)) {
                        return 1;
                    } else if (!(e1 instanceof EntryEntity) && e2 instanceof EntryEntity) {
                        return -1;
                    } else {
                        return 0;
                    }
                })
                .collect(Collectors.toList());

        for (EntityItem<?> entity : entities) {
            // Root items that are neither fields nor entries are skipped, and entries are skipped
            // when containEntry is false.
            if (entity instanceof Field) {
                processField((Field<?>) entity, entries);
            } else if (entity instanceof EntryEntity && containEntry) {
                processEntryEntity((EntryEntity) entity, entries);
            }
        }

        return entries;
    }

    /**
     * 处理字段。
     *
     * @param field   字段
     * @param entries 条目列表
     */
    private void processField(Field<?> field, List<ComboItem> entries) {
        // Unsupported field types add nothing; a materiel field may add two items.
        if (!isSupportField(field)) {
            return;
        }

        if (field instanceof MaterielField) {
            processMaterielField((MaterielField) field, field.getKey(), entries);
        } else {
            entries.add(new ComboItem(field.getName(), field.getKey()));
        }
    }

    /**
     * @param materielField 物料字段
     * @param fieldKey      字段key
     * @param entries       条目列表
     */
    private void processMaterielField(MaterielField materielField, String fieldKey, List<ComboItem> entries) {
        // If the materiel field's base entity is not a basedata type, neither item is added. For
        // key "material" and master-id property "masterid", the items are "material" and
        // "material.masterid.id".
        String masteridPropName = getMaterielMasterIdPropName(materielField);
        if (masteridPropName == null) {
            return;
        }
        LocaleString fieldName = materielField.getName();
        Set<String> langs = fieldName.keySet();
        // One label per language in the field name. A missing translation falls back to the
        // current-locale value, and languages that still have no name are left out.
        LocaleString localeString = buildLocaleString(langs, lang -> {
            String fieldNameStr = fieldName.getOrDefault(lang, fieldName.getLocaleValue());
            if (fieldNameStr != null) {
                return ResManager.loadKDString("%s.物料编码",
                        "AddRefImportEntityInfoPlugin_4",
                        "bos-noteprint",
                        fieldNameStr);
            }
            return null;
        });
        entries.add(new ComboItem(fieldName, fieldKey));
        entries.add(new ComboItem(localeString, fieldKey + "." + masteridPropName + ".id"));
    }

    /**
     * 处理分录实体。
     *
     * @param entryEntity 分录实体
     * @param entries     条目列表
     */
    private void processEntryEntity(EntryEntity entryEntity, List<ComboItem> entries) {
        // Adds the entry's own id item before its fields, for example "entryentity.id". Only the
        // entry's direct items are walked. Labels are built for the languages of the entry name
        // only.
        LocaleString entryName = entryEntity.getName();
        String entryKey = entryEntity.getKey();
        List<EntityItem<?>> items = entryEntity.getItems();
        Set<String> langs = entryName.keySet();
        LocaleString name = buildLocaleString(langs, lang -> {
            String entryNameStr = entryName.getOrDefault(lang, entryName.getLocaleValue());
            if (entryNameStr != null) {
                return ResManager.loadKDString("%s.内码",
                        "AddRefImportEntityInfoPlugin_3",
                        "bos-noteprint",
                        entryNameStr);
            }
            return null;
        });
        entries.add(new ComboItem(name, entryKey + ".id"));
        for (EntityItem<?> item : items) {
            processEntryItem(item, entryName, entryKey, langs, entries);
        }
    }

    /**
     * 处理分录项。
     *
     * @param item      分录项
     * @param entryName 分录名称
     * @param entryKey  分录key
     * @param langs     语言
     * @param entries   条目列表
     */
    private void processEntryItem(EntityItem<?> item, LocaleString entryName, String entryKey, Set<String> langs, List<ComboItem> entries) {
        // Nested entries and other non-field items are skipped, as are unsupported field types.
        if (!isSupportField(item) || !(item instanceof Field)) {
            return;
        }
        Field<?> field = (Field<?>) item;

        if (field instanceof MaterielField) {
            processEntryMaterielField((MaterielField) field, entryName, entryKey, langs, entries);
        } else {
            LocaleString fieldName = field.getName();
            LocaleString name = buildEntryFieldLocaleString(entryName, fieldName, langs);
            entries.add(new ComboItem(name, entryKey + "." + field.getKey()));
        }
    }

    /**
     * 处理分录物料字段。
     *
     * @param materielField 物料字段
     * @param entryName     分录名称
     * @param entryKey      分录key
     * @param langs         语言
     * @param entries       条目列表
     */
    private void processEntryMaterielField(MaterielField materielField, LocaleString entryName, String entryKey, Set<String> langs, List<ComboItem> entries) {
        // Same as the header case but with every key prefixed by the entry key, for example
        // "entryentity.material" and "entryentity.material.masterid.id". Again both items are
        // dropped when no master-id property name is found.
        String masteridPropName = getMaterielMasterIdPropName(materielField);
        if (masteridPropName == null) {
            return;
        }

        LocaleString fieldName = materielField.getName();
        LocaleString name = buildEntryFieldLocaleString(entryName, fieldName, langs);
        entries.add(new ComboItem(name, entryKey + "." + materielField.getKey()));

        // A language is included only when both the entry name and the field name resolve, after
        // falling back to the current-locale value.
        LocaleString materielCodeName = buildLocaleString(langs, lang -> {
            String entryNameStr = entryName.getOrDefault(lang, entryName.getLocaleValue());
            String fieldNameStr = fieldName.getOrDefault(lang, fieldName.getLocaleValue());
            if (entryNameStr != null && fieldNameStr != null) {
                return ResManager.loadKDString("%s.%s.物料编码",
                        "AddRefImportEntityInfoPlugin_5",
                        "bos-noteprint",
                        entryNameStr,
                        fieldNameStr);
            }
            return null;
        });
        entries.add(new ComboItem(materielCodeName, entryKey + "." + materielField.getKey() + "." + masteridPropName + ".id"));
    }

    private boolean isSupportField(EntityItem<?> item) {
        // Accepts single-language non-large text, decimal and basedata fields, matching the
        // property check used for query entities.
        return (item instanceof TextField && !(item instanceof MuliLangTextField) && !(item instanceof LargeTextField)) ||
                item instanceof DecimalField ||
                item instanceof BasedataField;
    }

    private LocaleString buildLocaleString(Set<String> langs, Function<String, String> nameBuilder) {
        // Languages where the builder returns null are left out, and an empty language set gives
        // an empty LocaleString.
        LocaleString result = new LocaleString();
        for (String lang : langs) {
            String name = nameBuilder.apply(lang);
            if (name != null) {
                result.put(lang, name);
            }
        }
        return result;
    }

    private String getMaterielMasterIdPropName(MaterielField materielField) {
        // Returns null when the base entity type is not a BasedataEntityType, which also covers a
        // null type; callers then drop the materiel items.
        MainEntityType baseEntityType = EntityMetadataCache.getDataEntityTypeById(materielField.getBaseEntityId());
        if (!(baseEntityType instanceof BasedataEntityType)) {
            return null;
        }
        return ((BasedataEntityType) baseEntityType).getMasteridPropName();
    }

    // 使用分录名称和字段名称构造多语言名称
    private LocaleString buildEntryFieldLocaleString(LocaleString entryName, LocaleString fieldName, Set<String> langs) {
        // For example, entry name "Details" and field name "Qty" give "Details.Qty" in each
        // language where both resolve.
        return buildLocaleString(langs, lang -> {
            String entryNameStr = entryName.getOrDefault(lang, entryName.getLocaleValue());
            String fieldNameStr = fieldName.getOrDefault(lang, fieldName.getLocaleValue());
            if (entryNameStr != null && fieldNameStr != null) {
                return entryNameStr + "." + fieldNameStr;
            }
            return null;
        });
    }


    private void initPageCache(EntityMetadata entityMetadata, String cacheKey) {
        // Records only entries directly under the root entity. An empty list is still stored, so
        // isHeadField then treats every field as a header field instead of finding no cache.
        List<String> entryKeys = new ArrayList<>(10);
        List<EntityItem<?>> entities = entityMetadata.getRootEntity().getItems();
        if (!entities.isEmpty()) {
            for (EntityItem<?> entity : entities) {
                if (entity instanceof EntryEntity) {
                    EntryEntity entryEntity = (EntryEntity) entity;
                    String entryKey = entryEntity.getKey();
                    entryKeys.add(entryKey);
                }
            }
        }
        this.getPageCache().put(cacheKey, SerializationUtils.toJsonString(entryKeys));
    }

    private static DynamicObject toDynamicObject(String value, MainEntityType entityType) {
        // The binder is built from this dialog's entity type, so the JSON's properties are matched
        // to this form's fields.
        DynamicObjectSerializationBinder binder = new DynamicObjectSerializationBinder(entityType);
        DcJsonSerializer jser = new DcJsonSerializer(binder);
        return (DynamicObject) jser.deserializeFromString(value, null);
    }

    private static String toDynamicObjectJson(DynamicObject obj) {
        // Full locale values and non-database properties are included, so the restored record
        // keeps every language and any display-only field.
        DynamicObjectType type = obj.getDynamicObjectType();
        DynamicObjectSerializationBinder binder = new DynamicObjectSerializationBinder(type);
        DcJsonSerializer jser = new DcJsonSerializer(binder);
        jser.setIsLocaleValueFull(true);
        binder.setOnlyDbProperty(false);
        return jser.serializeToString(obj, null);
    }
}
