/*
 * Describes a redirect as a request type, a URI template and form items pairing keys with
 * templates.
 */
package app.entity.response

import kotlinx.serialization.Serializable

@Serializable
class Redirect(
  val form: List<FormItem>,
  val requestType: String,
  val uriTemplate: String
) {
  @Serializable
  class FormItem(
    val key: String,
    val template: String
  )
}
