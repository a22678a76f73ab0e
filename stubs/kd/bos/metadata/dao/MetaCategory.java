// Stand-in of the host platform: the kinds of stored metadata.
package kd.bos.metadata.dao;

public enum MetaCategory {
    Entity
}
