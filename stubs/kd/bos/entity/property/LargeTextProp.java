// Stand-in of the host platform: a large text property.
package kd.bos.entity.property;

public class LargeTextProp extends TextProp {
}
