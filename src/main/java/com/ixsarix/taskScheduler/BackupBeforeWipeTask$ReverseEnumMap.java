package com.ixsarix.taskScheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up enum constants by their ordinal.
 */
public class BackupBeforeWipeTask$ReverseEnumMap<V extends Enum<V>>
{

    final BackupBeforeWipeTask task;

    private Map<Integer, V> enumByOrdinal;

    public BackupBeforeWipeTask$ReverseEnumMap(BackupBeforeWipeTask task, Class<V> valueType)
    {
        super();
        this.task = task;
        enumByOrdinal = new HashMap<Integer, V>();
        for (V v : valueType.getEnumConstants()) {
            enumByOrdinal.put(v.ordinal(), v);
        }
    }

    /**
     * Returns null for an ordinal with no constant, e.g. a negative value or one past the last
     * constant.
     */
    public V get(int ordinal)
    {
        return enumByOrdinal.get(ordinal);
    }

}
