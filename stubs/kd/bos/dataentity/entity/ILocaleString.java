// Stand-in of the host platform: a text in several languages.
package kd.bos.dataentity.entity;

public interface ILocaleString {
    String getLocaleValue();
}
