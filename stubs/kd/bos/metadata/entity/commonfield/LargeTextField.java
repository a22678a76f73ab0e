// Stand-in of the host platform: a large text field.
package kd.bos.metadata.entity.commonfield;

public class LargeTextField extends TextField {
}
