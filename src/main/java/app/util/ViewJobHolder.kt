/*
 * Stores a view and a Deferred job that setJob replaces. @Volatile makes each replacement visible
 * across threads.
 */
package app.util

import android.view.View
import kotlinx.coroutines.Deferred

class ViewJobHolder(
    private val view: View,
    @field:Volatile private var job: Deferred<Completable>
) : JobHolder {

    fun setJob(job: Deferred<Completable>) {
        this.job = job
    }
}
