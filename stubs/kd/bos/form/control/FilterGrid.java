// Stand-in of the host platform: a filter grid control; it keeps what it is given.
package kd.bos.form.control;

import java.util.List;
import java.util.Map;

import kd.bos.entity.filter.FilterCondition;

/**
 * The grid state reads back only the condition last passed to SetValue, so no user edit ever
 * reaches it, and columns are merely stored.
 */
public class FilterGrid {
    private List<Map<String, Object>> fieldColumns;
    private List<Map<String, Object>> filterColumns;
    private List<String> filterFieldKeys;
    private String entityNumber;
    private FilterCondition filterCondition;

    public List<Map<String, Object>> getFieldColumns() {
        return fieldColumns;
    }

    public void setFieldColumns(List<Map<String, Object>> fieldColumns) {
        this.fieldColumns = fieldColumns;
    }

    public List<Map<String, Object>> getFilterColumns() {
        return filterColumns;
    }

    public void setFilterColumns(List<Map<String, Object>> filterColumns) {
        this.filterColumns = filterColumns;
    }

    public List<String> getFilterFieldKeys() {
        return filterFieldKeys;
    }

    public void setFilterFieldKeys(List<String> filterFieldKeys) {
        this.filterFieldKeys = filterFieldKeys;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public void SetValue(FilterCondition filterCondition) {
        this.filterCondition = filterCondition;
    }

    public FilterGridState getFilterGridState() {
        return new FilterGridState();
    }

    public class FilterGridState {
        public FilterCondition getFilterCondition() {
            return filterCondition;
        }
    }
}
