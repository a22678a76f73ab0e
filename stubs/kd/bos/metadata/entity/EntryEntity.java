// Stand-in of the host platform: an entry of an entity.
package kd.bos.metadata.entity;

import kd.bos.entity.property.EntryProp;

public class EntryEntity extends Entity<EntryProp> {
}
