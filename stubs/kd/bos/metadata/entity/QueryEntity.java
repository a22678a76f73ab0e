// Stand-in of the host platform: the root of a query entity; its fields are its select fields (key = alias).
package kd.bos.metadata.entity;

public class QueryEntity extends MainEntity {
}
