// Stand-in for ML Kit's model manager (not served): keeps which translation models are downloaded,
// in memory for the process; a download completes at once. Called members only.
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class RemoteModel(val modelName: String)

class DownloadConditions private constructor() {
    class Builder {
        fun requireWifi(): Builder = this
        fun build(): DownloadConditions = DownloadConditions()
    }
}

class RemoteModelManager private constructor() {
    private val downloaded = linkedSetOf<RemoteModel>()

    @Suppress("UNCHECKED_CAST")
    fun <T : RemoteModel> getDownloadedModels(type: Class<T>): Task<Set<T>> =
        Tasks.forResult(synchronized(downloaded) { downloaded.filter { type.isInstance(it) }.toSet() as Set<T> })

    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void?> {
        synchronized(downloaded) { if (downloaded.none { it.modelName == model.modelName }) downloaded.add(model) }
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = instance
    }
}
