/*
 * Turns a string map into a single string and back, with null standing for an empty map.
 * deserialize splits on the terminator, skips empty pieces and splits each entry at tabs.
 */
package app.util

import androidx.collection.ArrayMap
import com.yandex.div.internal.Assert

// Entries are terminated by a NUL character; key and value are separated by a tab.
object MapSerialization {
    fun serialize(map: Map<String, String>): String? {
        if (map.isEmpty()) {
            return null
        }
        val builder = StringBuilder()
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            builder.append(key)
            builder.append('\t')
            builder.append(value)
            builder.append('\u0000')
        }
        return builder.toString()
    }

    fun deserialize(serialized: String?): Map<String, String> {
        if (serialized == null) {
            return emptyMap()
        }
        val lines = serialized.split('\u0000')
        if (lines.isEmpty()) {
            Assert.fail("Incorrect serialization: empty map should be serialized into null value!")
            return emptyMap()
        }
        val result: MutableMap<String, String> = ArrayMap(lines.size)
        for (i in lines.indices) {
            // The trailing terminator leaves an empty piece that is not an entry.
            if (lines[i].isEmpty()) {
                continue
            }
            val parts = lines[i].split('\t')
            val key = parts[0]
            // A piece with no tab maps its key to an empty string. Parts after the second are
            // dropped, so "a\tb\tc" yields key a with value b.
            val value = if (parts.size == 1) "" else parts[1]
            // If a key repeats, the later entry wins.
            result[key] = value
        }
        return result
    }
}
