/*
 * Builds the Gson instance with custom deserializers for dates, card payment systems, verification
 * and sanction statuses, document types and face types.
 */
package app.di3

import app.card.format.CardFormat
import app.exchange.DocumentType2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weldano.dataremote.deserializer.DateDeserializer
import com.weldano.dataremote.deserializer.DocumentTypeDeserializer
import com.weldano.dataremote.deserializer.FaceTypeDeserializer
import com.weldano.dataremote.deserializer.PaymentSystemDeserializer
import com.weldano.dataremote.deserializer.SanctionStatusDeserializer
import com.weldano.dataremote.deserializer.VerificationStatusDeserializer
import com.weldano.models.entity.FaceType
import org.joda.time.DateTime
import verification.status.ReviewState
import verification.status.ReviewStatusStyle

object GsonProvider {

    /**
     * Each registerTypeAdapter call binds one exact declared class, not its subclasses. Any type
     * without a registration falls back to Gson's reflective default, so a new model type that
     * needs custom parsing must be registered here.
     */
    fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateDeserializer())
            .registerTypeAdapter(CardFormat::class.java, PaymentSystemDeserializer())
            .registerTypeAdapter(ReviewStatusStyle::class.java, VerificationStatusDeserializer())
            .registerTypeAdapter(ReviewState::class.java, SanctionStatusDeserializer())
            .registerTypeAdapter(DocumentType2::class.java, DocumentTypeDeserializer())
            .registerTypeAdapter(FaceType::class.java, FaceTypeDeserializer())
            .create()
    }
}
