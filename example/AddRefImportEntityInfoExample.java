// The start, doing the host's part: stores the entity files named on the command line, opens the dialog on
// a new row of the opener for the first two, prints what it lists, types an alias, closes it, prints the row.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.field.ComboEdit;
import kd.bos.metadata.dao.MetadataDao;

public class AddRefImportEntityInfoExample {
    public static void main(String[] args) throws IOException {
        FormView opener = new FormView(new FormShowParameter("print_datasource"), null);
        int row = opener.getModel().createNewEntryRow("entryentity");
        FormShowParameter parameter = new FormShowParameter("print_addrefentity");
        parameter.setCustomParam("mainentityId", MetadataDao.save(Files.readString(Path.of(args[0]))));
        parameter.setCustomParam("importentityId", MetadataDao.save(Files.readString(Path.of(args[1]))));
        parameter.setCustomParam("rowIndex", row);
        FormView dialog = opener.showForm(parameter);

        for (String key : new String[] {"mainunionfield", "importunionfield"}) {
            System.out.println(key + ":");
            ((ComboEdit) dialog.getControl(key)).getComboItems().forEach(item -> System.out.println("  " + item.getValue() + " " + item.getCaption()));
        }
        System.out.println("filter columns:");
        ((FilterGrid) dialog.getControl("filtergridap")).getFilterColumns().forEach(column -> System.out.println("  " + column));

        dialog.getModel().setValue("alias", "ref");
        dialog.close();
        DynamicObject entryRow = opener.getModel().getEntryRowEntity("entryentity", row);
        System.out.println("opener row " + row + ":");
        for (IDataEntityProperty property : entryRow.getDynamicObjectType().getProperties()) {
            System.out.println("  " + property.getName() + " = " + entryRow.get(property.getName()));
        }
    }
}
