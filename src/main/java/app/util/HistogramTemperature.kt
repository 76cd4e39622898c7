/*
 * Both functions ignore the provider and return a fixed label, Cold or Hot respectively.
 */
package app.util

import com.yandex.div.storage.histogram.HistogramNameProvider

object HistogramTemperature {
    fun coldLabel(provider: HistogramNameProvider): String {
        return "Cold"
    }

    fun hotLabel(provider: HistogramNameProvider): String {
        return "Hot"
    }
}
