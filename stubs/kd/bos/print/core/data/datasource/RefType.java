// Stand-in of the host platform: how a print data source joins a referenced one, main side x ref side.
package kd.bos.print.core.data.datasource;

public enum RefType {
    HEAD_TO_HEAD, HEAD_TO_ENTRY, ENTRY_TO_HEAD, ENTRY_TO_ENTRY;

    public static RefType from(boolean mainIsHead, boolean refIsHead) {
        return values()[(mainIsHead ? 0 : 2) + (refIsHead ? 0 : 1)];
    }
}
