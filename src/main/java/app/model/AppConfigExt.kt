package app.model

import com.google.gson.Gson
import com.sumsub.sns.core.data.model.AppConfig

/** Country code to country name, as the flow's configuration lists them. */
fun AppConfig.countries(): Map<String, String>? = g()?.get("countries")

/**
 * The flow's document rules per country code (each a map of the document types asked for); null
 * when the configuration has none.
 */
@Suppress("UNCHECKED_CAST")
fun AppConfig.documentsConfig(gson: Gson): Map<String, Any?>? =
    documentsJson?.let { gson.fromJson(it, Map::class.java) as Map<String, Any?>? }
