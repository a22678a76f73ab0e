// Stand-in of the host platform: a combo control; it keeps its caption and items.
package kd.bos.form.field;

import java.util.List;

import kd.bos.dataentity.entity.LocaleString;

public class ComboEdit {
    private LocaleString caption;
    private List<ComboItem> comboItems;

    public LocaleString getCaption() {
        return caption;
    }

    public void setCaption(LocaleString caption) {
        this.caption = caption;
    }

    public List<ComboItem> getComboItems() {
        return comboItems;
    }

    public void setComboItems(List<ComboItem> comboItems) {
        this.comboItems = comboItems;
    }
}
