/*
 * Maps a limit record of two string bounds and eight double amounts to and from any
 * kotlinx.serialization format through a companion serializer that works with ten indexed
 * elements. The descriptor fixes each element's name and index from 0 to 9. writeSelf, deserialize
 * and childSerializers all depend on that same index order, so adding or moving an element means
 * changing all four places together. An absent value is marked by an empty string or NaN:
 * serialize leaves such a value out unless the encoder asks for defaults, and deserialize falls
 * back to it when the input lacks the element.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entity.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The annotation sends every serialization of this type through the companion object below, so
 * each SerialName here must match the name given to addElement at the same index.
 */
@Serializable(with = CurrencyLimit.LimitSerializer::class)
class CurrencyLimit(
    @SerialName("max") val maxRaw: String = "",
    @SerialName("min") val minRaw: String = "",
    @SerialName("init_cumulative") val initCumulative: Double = Double.NaN,
    @SerialName("cumulative") val cumulative: Double = Double.NaN,
    @SerialName("init_day") val initDay: Double = Double.NaN,
    @SerialName("day") val day: Double = Double.NaN,
    @SerialName("init_week") val initWeek: Double = Double.NaN,
    @SerialName("week") val week: Double = Double.NaN,
    @SerialName("init_month") val initMonth: Double = Double.NaN,
    @SerialName("month") val month: Double = Double.NaN
) {


    /**
     * The companion object is also the serializer, so the annotation and companion lookups both
     * reach this single object; GeneratedSerializer adds childSerializers, which the descriptor
     * reads.
     */
    companion object LimitSerializer : GeneratedSerializer<CurrencyLimit> {
        /**
         * Passing LimitSerializer lets the descriptor take element descriptors from
         * childSerializers, and 10 is the element count, which must equal the number of addElement
         * calls below.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "io.example.core.entity.response.Limit", LimitSerializer, 10
        ).apply {
            // The argument true marks each element optional, so input without it still decodes and
            // the constructor default is kept.
            addElement("max", true)
            addElement("min", true)
            addElement("init_cumulative", true)
            addElement("cumulative", true)
            addElement("init_day", true)
            addElement("day", true)
            addElement("init_week", true)
            addElement("week", true)
            addElement("init_month", true)
            addElement("month", true)
        }

        /**
         * The begin and end calls must wrap every element write; writeSelf emits the elements in
         * between.
         */
        override fun serialize(encoder: Encoder, value: CurrencyLimit) {
            val elemOutput = encoder.beginStructure(descriptor);
            writeSelf(value, elemOutput, descriptor);
            elemOutput.endStructure(descriptor);
        }

        /**
         * An element is written when the encoder asks for defaults or when its value differs from
         * the default; for example, with defaults off an empty maxRaw is skipped, while maxRaw "5"
         * is written at index 0.
         */
        @JvmStatic
        fun writeSelf(self: CurrencyLimit, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.maxRaw != "") {
                output.encodeStringElement(serialDesc, 0, self.maxRaw)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.minRaw != "") {
                output.encodeStringElement(serialDesc, 1, self.minRaw)
            }
            // NaN never equals itself, so isNaN is the only workable default test for the doubles;
            // a value of 0.0 is not a default and is written.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || !self.initCumulative.isNaN()) {
                output.encodeDoubleElement(serialDesc, 2, self.initCumulative)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || !self.cumulative.isNaN()) {
                output.encodeDoubleElement(serialDesc, 3, self.cumulative)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || !self.initDay.isNaN()) {
                output.encodeDoubleElement(serialDesc, 4, self.initDay)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || !self.day.isNaN()) {
                output.encodeDoubleElement(serialDesc, 5, self.day)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) || !self.initWeek.isNaN()) {
                output.encodeDoubleElement(serialDesc, 6, self.initWeek)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || !self.week.isNaN()) {
                output.encodeDoubleElement(serialDesc, 7, self.week)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 8) || !self.initMonth.isNaN()) {
                output.encodeDoubleElement(serialDesc, 8, self.initMonth)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) || !self.month.isNaN()) {
                output.encodeDoubleElement(serialDesc, 9, self.month)
            }
        }

        /**
         * The locals start at the constructor defaults, so any element the input leaves out keeps
         * its empty string or NaN in the built object.
         */
        override fun deserialize(decoder: Decoder): CurrencyLimit {
            var max: String = ""
            var min: String = ""
            var initCumulative = Double.NaN
            var cumulative = Double.NaN
            var initDay = Double.NaN
            var day = Double.NaN
            var initWeek = Double.NaN
            var week = Double.NaN
            var initMonth = Double.NaN
            var month = Double.NaN
            val input = decoder.beginStructure(descriptor);
            // Formats that keep element order deliver every element in sequence
            if (input.decodeSequentially()) {
                // All ten indexes are read in order with no index lookup, which relies on the
                // format having promised every element in sequence.
                max = input.decodeStringElement(descriptor, 0)
                min = input.decodeStringElement(descriptor, 1)
                initCumulative = input.decodeDoubleElement(descriptor, 2)
                cumulative = input.decodeDoubleElement(descriptor, 3)
                initDay = input.decodeDoubleElement(descriptor, 4)
                day = input.decodeDoubleElement(descriptor, 5)
                initWeek = input.decodeDoubleElement(descriptor, 6)
                week = input.decodeDoubleElement(descriptor, 7)
                initMonth = input.decodeDoubleElement(descriptor, 8)
                month = input.decodeDoubleElement(descriptor, 9)
            } else {
                // Otherwise indexes arrive in input order until DECODE_DONE; a repeated index
                // overwrites the earlier value, and an index outside 0..9 throws.
                loop@ while (true) {
                    when (val i = input.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop;
                        0 -> max = input.decodeStringElement(descriptor, 0)
                        1 -> min = input.decodeStringElement(descriptor, 1)
                        2 -> initCumulative = input.decodeDoubleElement(descriptor, 2)
                        3 -> cumulative = input.decodeDoubleElement(descriptor, 3)
                        4 -> initDay = input.decodeDoubleElement(descriptor, 4)
                        5 -> day = input.decodeDoubleElement(descriptor, 5)
                        6 -> initWeek = input.decodeDoubleElement(descriptor, 6)
                        7 -> week = input.decodeDoubleElement(descriptor, 7)
                        8 -> initMonth = input.decodeDoubleElement(descriptor, 8)
                        9 -> month = input.decodeDoubleElement(descriptor, 9)
                        else -> throw SerializationException("An unknown field for index $i")
                    }
                }
            }
            // endStructure must follow the last element read and come before the object is built.
            input.endStructure(descriptor)
            return CurrencyLimit(
                max,
                min,
                initCumulative,
                cumulative,
                initDay,
                day,
                initWeek,
                week,
                initMonth,
                month
            )
        }

        /**
         * The order is two strings, then eight doubles, matching the element indexes the
         * descriptor and writeSelf use.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer(),
                String.serializer(),
                Double.serializer(),
                Double.serializer(),
                Double.serializer(),
                Double.serializer(),
                Double.serializer(),
                Double.serializer(),
                Double.serializer(),
                Double.serializer(),
            );
        }

    }
}
