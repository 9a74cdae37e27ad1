/*
 * Prompt dialog description mapped by Gson: light and dark picture lists, string keys for the
 * title, subtitle and both buttons, a type, a date and two answer URLs.
 */
package app.exchange

import com.google.gson.annotations.SerializedName

data class PromptDialog(
    @SerializedName("pk")
    val primaryKey: Int,
    @SerializedName("picture_light")
    val pictureLight: List<Any>?,
    @SerializedName("picture_dark")
    val pictureDark: List<Any>?,
    @SerializedName("title_key")
    val titleKey: String?,
    @SerializedName("subtitle_key")
    val subtitleKey: String?,
    @SerializedName("positive_text_key")
    val positiveTextKey: String?,
    @SerializedName("negative_text_key")
    val negativeTextKey: String?,
    @SerializedName("date")
    val date: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("answer_url")
    val answerUrl: String?,
    @SerializedName("test_answer_url")
    val testAnswerUrl: String,
) {
    /**
     * Lists every field under the label Fields; equals, hashCode and copy stay generated, so they
     * still compare all eleven properties.
     */
    override fun toString(): String =
        "Fields(primaryKey=$primaryKey, pictureLight=$pictureLight, pictureDark=$pictureDark, titleKey=$titleKey, " +
            "subtitleKey=$subtitleKey, positiveTextKey=$positiveTextKey, negativeTextKey=$negativeTextKey, date=$date, " +
            "type=$type, answerUrl=$answerUrl, testAnswerUrl=$testAnswerUrl)"
}
