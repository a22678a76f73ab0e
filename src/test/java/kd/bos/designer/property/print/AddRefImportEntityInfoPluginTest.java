/*
 * Tests a dialog opened on a new "entryentity" row of a "print_datasource" form, given custom
 * params such as the entity ids, the row index and a saved choice. Each test reads the dialog's
 * union-field combo items and filter grid, changes values, closes the dialog, and checks what was
 * written into the opener's row. The four entity files are stored once for the whole class.
 * JUnit's default per-method lifecycle gives each test a fresh opener, so row 0 is always the row
 * made by that test's first open().
 */
package kd.bos.designer.property.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.metadata.dao.MetadataDao;

class AddRefImportEntityInfoPluginTest {
    /**
     * Expected values of the first six "mainunionfield" items for entity b1, in this order; tests
     * also use this as the whole list when only head fields may be offered.
     */
    private static final List<String> BILL_HEAD = List.of("id", "billno", "amount", "customer", "material", "material.masterid.id");
    /**
     * The b1 entry fields, prefixed with the entry key "entryentity."; they follow the head items
     * in the main combo.
     */
    private static final List<String> BILL_ENTRY = List.of("entryentity.id", "entryentity.qty", "entryentity.entrymaterial",
            "entryentity.entrymaterial.masterid.id");

    private final FormView opener = new FormView(new FormShowParameter("print_datasource"), null);

    @BeforeAll
    static void storeEntities() throws IOException {
        // The tests refer to these entities by the ids b1, m1 and r1 and by numbers such as
        // demo_material, demo_query and demo_bill, so the files must carry those ids and numbers.
        for (String file : List.of("bill", "material", "query", "report")) {
            MetadataDao.save(Files.readString(Path.of("src/test/resources", file + ".json")));
        }
    }

    /**
     * Each call adds one opener row, so a test's second open() works on row 1 even though tests
     * keep passing rowIndex 0. Params alternate key and value, and a key must be a String. With an
     * odd count, params[i + 1] goes past the end and throws.
     */
    private FormView open(Object... params) {
        opener.getModel().createNewEntryRow("entryentity");
        FormShowParameter parameter = new FormShowParameter("print_addrefentity");
        for (int i = 0; i < params.length; i += 2) {
            parameter.setCustomParam((String) params[i], params[i + 1]);
        }
        return opener.showForm(parameter);
    }

    private static ComboEdit combo(FormView dialog, String key) {
        return (ComboEdit) dialog.getControl(key);
    }

    /**
     * Streams getComboItems() directly, so it throws on a combo whose items are null. The test
     * without both ids therefore checks that combo through combo() instead.
     */
    private static List<String> values(FormView dialog, String key) {
        return combo(dialog, key).getComboItems().stream().map(ComboItem::getValue).collect(Collectors.toList());
    }

    private static FilterGrid grid(FormView dialog) {
        return (FilterGrid) dialog.getControl("filtergridap");
    }

    /**
     * Always reads opener row 0, which is the first row a test opened the dialog on.
     */
    private Object row(String key) {
        return opener.getModel().getEntryRowEntity("entryentity", 0).get(key);
    }

    /**
     * Builds one filter row on the given field with the value list ["A"]. The reopen test checks
     * that this row survives the round trip as JSON.
     */
    private static FilterCondition condition(String fieldName) {
        FilterCondition condition = new FilterCondition();
        condition.getFilterRow().add(Map.of("fieldName", fieldName, "compareType", "67", "value", List.of("A")));
        return condition;
    }

    @Test
    void openListsTheUnionFieldsOfBothEntitiesAndTheRefFilterColumns() {
        FormView dialog = open("mainentityId", "b1", "importentityId", "m1");
        List<String> main = values(dialog, "mainunionfield");
        assertEquals(BILL_HEAD, main.subList(0, 6));
        assertEquals(BILL_ENTRY, main.subList(6, main.size()));
        assertEquals(List.of("id", "number", "price"), values(dialog, "importunionfield"));
        assertEquals(List.of("number", "name", "price"),
                grid(dialog).getFilterColumns().stream().map(column -> column.get("fieldName")).collect(Collectors.toList()));
        assertEquals("demo_material", grid(dialog).getEntityNumber());
    }

    @Test
    void openWithoutBothIdsGivesNoFieldColumns() {
        // With only the main id, the grid has no field columns, and the main combo's items stay
        // null rather than becoming an empty list.
        FormView dialog = open("mainentityId", "b1");
        assertEquals(List.of(), grid(dialog).getFieldColumns());
        assertNull(combo(dialog, "mainunionfield").getComboItems());
    }

    @Test
    void openFromANewDataSourceRenamesTheRefUnionField() {
        // With "PrintNew", the caption of "importunionfield" is replaced, and the test reads it in
        // the current language, zh_CN.
        FormView dialog = open("mainentityId", "b1", "importentityId", "m1", "openSourceType", "PrintNew");
        assertEquals("关联数据源字段", combo(dialog, "importunionfield").getCaption().getLocaleValue());
    }

    @Test
    void reopenRestoresTheSavedChoice() {
        // The first pass stores the choice into row 0 on close. The second open passes that row's
        // stored "unionfield", "filtercondition" and "alias" back as params, still with rowIndex
        // 0.
        FormView dialog = open("mainentityId", "b1", "importentityId", "m1", "rowIndex", 0);
        dialog.getModel().setValue("importunionfield", "number");
        dialog.getModel().setValue("mainunionfield", "material.masterid.id");
        dialog.getModel().setValue("alias", "物料");
        grid(dialog).SetValue(condition("number"));
        dialog.close();

        FormView reopened = open("mainentityId", "b1", "importentityId", "m1", "rowIndex", 0, "unionfield", row("unionfield"),
                "filtercondition", row("filtercondition"), "alias", row("alias"));
        assertEquals("number", reopened.getModel().getValue("importunionfield"));
        assertEquals("material.masterid.id", reopened.getModel().getValue("mainunionfield"));
        // The restored "queryentity" is a data object, not a number; its pk is the entity number.
        assertEquals("demo_material", ((DynamicObject) reopened.getModel().getValue("queryentity")).getPkValue());
        assertEquals(new LocaleString("物料"), reopened.getModel().getValue("alias"));
        // The grid's condition, serialized again, must equal the JSON string the first close
        // stored.
        assertEquals(row("filtercondition"), SerializationUtils.toJsonString(grid(reopened).getFilterGridState().getFilterCondition()));
    }

    @Test
    void pickingAnotherQueryEntityResetsWhatHangsOnIt() {
        // Picking another query entity clears "importunionfield" to "" and empties the filter
        // rows. The alias becomes the new entity's name, and the combo and grid are rebuilt from
        // that entity.
        FormView dialog = open("mainentityId", "b1", "importentityId", "m1", "rowIndex", 0);
        dialog.getModel().setValue("importunionfield", "number");
        grid(dialog).SetValue(condition("number"));
        dialog.getModel().setValue("queryentity", "demo_query");
        assertEquals("查询", ((LocaleString) dialog.getModel().getValue("alias")).getLocaleValue());
        assertEquals("", dialog.getModel().getValue("importunionfield"));
        assertEquals(List.of(), grid(dialog).getFilterGridState().getFilterCondition().getFilterRow());
        assertEquals(List.of("billno", "qty", "customer"), values(dialog, "importunionfield"));
        // The grid offers "remark", which the union-field combo does not list.
        assertEquals(List.of("billno", "qty", "customer", "remark"), grid(dialog).getFilterFieldKeys());
        assertEquals("demo_query", grid(dialog).getEntityNumber());

        dialog.getModel().setValue("queryentity", "demo_bill");
        // Once an entry field of the query entity is chosen, the main combo is narrowed to b1's
        // head fields.
        dialog.getModel().setValue("importunionfield", "entryentity.qty");
        assertEquals(BILL_HEAD, values(dialog, "mainunionfield"));
        dialog.close();
        // Here, and in the next test, the import side holds an entry field, and the row's
        // "reftype" is 1.
        assertEquals(1, row("reftype"));
    }

    @Test
    void entryFieldsAreOfferedToOneSideOnlyWhileTheOtherIsAHeadField() {
        // Both sides use b1, so both combos start with head and entry fields.
        FormView dialog = open("mainentityId", "b1", "importentityId", "b1", "rowIndex", 0);
        assertTrue(values(dialog, "importunionfield").containsAll(BILL_ENTRY));
        // An entry field on the main side leaves only head fields on the import side; the next
        // steps check the same rule the other way round.
        dialog.getModel().setValue("mainunionfield", "entryentity.qty");
        assertEquals(BILL_HEAD, values(dialog, "importunionfield"));
        dialog.getModel().setValue("mainunionfield", "billno");
        dialog.getModel().setValue("importunionfield", "entryentity.qty");
        assertEquals(BILL_HEAD, values(dialog, "mainunionfield"));
        dialog.close();
        assertEquals(1, row("reftype"));
    }

    @Test
    void closeWritesTheChoiceIntoTheOpenersRow() {
        // The main side holds an entry field and the import side is left empty, which gives
        // "reftype" 2 below.
        FormView dialog = open("mainentityId", "b1", "importentityId", "m1", "rowIndex", 0, "alias", "物料");
        dialog.getModel().setValue("mainunionfield", "entryentity.entrymaterial.masterid.id");
        dialog.close();
        // On the row, "queryentity" is written as the plain entity number, and the alias as a
        // LocaleString.
        assertEquals("demo_material", row("queryentity"));
        assertEquals(new LocaleString("物料"), row("alias"));
        // "unionfield" is a JSON map holding the entity number, the alias with every language, and
        // both union fields; the unset import field is stored as "".
        assertEquals(Map.of("queryentity", "demo_material", "alias", Map.of("zh_CN", "物料"), "mainunionfield",
                "entryentity.entrymaterial.masterid.id", "importunionfield", ""), SerializationUtils.fromJsonString((String) row("unionfield"), Map.class));
        // With no filter rows set, the stored condition is the JSON of an empty row list.
        assertEquals("{\"filterRow\":[]}", row("filtercondition"));
        assertEquals(2, row("reftype"));
    }

    @Test
    void entryLabelsTakeEachLanguageOfTheEntryName() {
        List<ComboItem> items = combo(open("mainentityId", "b1", "importentityId", "m1"), "mainunionfield").getComboItems();
        // Item 6 is "entryentity.id" and item 9 is "entryentity.entrymaterial.masterid.id". The
        // entry's name is taken per language, while the field's own text is the same in both.
        assertEquals(Map.of("zh_CN", "明细.内码", "en_US", "Details.内码"), items.get(6).getCaption());
        assertEquals(Map.of("zh_CN", "明细.物料.物料编码", "en_US", "Details.物料.物料编码"), items.get(9).getCaption());
    }

    @Test
    void aReportEntityListsNoUnionFields() {
        // For the report entity r1 the import combo gets an empty list, not null, since values()
        // would throw on null.
        assertEquals(List.of(), values(open("mainentityId", "b1", "importentityId", "r1"), "importunionfield"));
    }

    @Test
    void closeWritesNothingOnADeletedRowAnEmptyEntityOrARowPastTheLast() {
        // With the opener's "delEntryRow" page-cache flag set, closing leaves row 0 untouched.
        opener.getPageCache().put("delEntryRow", "true");
        open("mainentityId", "b1", "importentityId", "m1", "rowIndex", 0).close();
        assertNull(row("queryentity"));

        // The flag must be removed first, or the next close would also be skipped. Without
        // "importentityId", closing shows the error on the opener and writes nothing.
        opener.getPageCache().remove("delEntryRow");
        open("mainentityId", "b1", "rowIndex", 0).close();
        assertEquals("实体不能为空。", opener.getErrorNotification());
        assertNull(row("unionfield"));

        // By now three rows exist (0 to 2). A close with rowIndex 5 must complete without throwing
        // and write nothing, and the test checks row 0 for that.
        open("mainentityId", "b1", "importentityId", "m1", "rowIndex", 5).close();
        assertNull(row("queryentity"));
    }
}
