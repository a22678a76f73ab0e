// Stand-in of the host platform: a multi-language text field.
package kd.bos.metadata.entity.commonfield;

public class MuliLangTextField extends TextField {
}
