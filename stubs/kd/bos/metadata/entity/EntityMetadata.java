// Stand-in of the host platform: the metadata of an entity or form: its id, number (key) and root entity;
// a form's layout adds its controls (key -> class) and plug-in classes.
package kd.bos.metadata.entity;

import java.util.List;
import java.util.Map;

public class EntityMetadata {
    private String id;
    private String key;
    private MainEntity root;
    private Map<String, String> controls = Map.of();
    private List<String> plugins = List.of();

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public MainEntity getRootEntity() {
        return root;
    }

    public Map<String, String> getControls() {
        return controls;
    }

    public List<String> getPlugins() {
        return plugins;
    }
}
