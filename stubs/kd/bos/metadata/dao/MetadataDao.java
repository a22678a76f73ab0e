// Stand-in of the host platform: the stored metadata by id; a project form is read from the classpath
// ("/<id>.json") the first time its id is asked for, a user's entity is stored by the host with save.
package kd.bos.metadata.dao;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.metadata.entity.EntityMetadata;

public class MetadataDao {
    private static final Map<String, EntityMetadata> STORE = new ConcurrentHashMap<>();

    public static String save(String json) {
        EntityMetadata metadata = SerializationUtils.fromJsonString(json, EntityMetadata.class);
        STORE.put(metadata.getId(), metadata);
        return metadata.getId();
    }

    public static Object readRuntimeMeta(String id, MetaCategory category) {
        if (!STORE.containsKey(id)) {
            try (InputStream in = MetadataDao.class.getResourceAsStream("/" + id + ".json")) {
                if (in == null) {
                    throw new IllegalArgumentException("No metadata with id " + id);
                }
                save(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return STORE.get(id);
    }

    public static String getEntityNumberById(String id) {
        return ((EntityMetadata) readRuntimeMeta(id, MetaCategory.Entity)).getKey();
    }

    public static String getIdByNumber(String number, MetaCategory category) {
        return STORE.values().stream().filter(metadata -> metadata.getKey().equals(number))
                .map(EntityMetadata::getId).findFirst().orElse(null);
    }
}
