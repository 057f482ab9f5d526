package json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json

/** The app's one JSON converter, on kotlinx-serialization; keys the models don't know are skipped. */
class JsonConverter(val json: Json = Json { ignoreUnknownKeys = true }) : StringFormat by json {

    fun <T> deserialize(deserializer: DeserializationStrategy<T>, string: String): T =
        json.decodeFromString(deserializer, string)
}
