// Stand-in of the host platform: a materiel field, a basedata field referring to materials.
package kd.bos.metadata.entity.businessfield;

public class MaterielField extends BasedataField {
}
