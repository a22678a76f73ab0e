// Stand-in of the host platform: a decimal field.
package kd.bos.metadata.entity.commonfield;

import kd.bos.entity.property.DecimalProp;

public class DecimalField extends Field<DecimalProp> {
}
