/*
 * Serializable rate between the from and to values, kept as a string.
 */
package app.entity.response

import kotlinx.serialization.Serializable

@Serializable
class Rate(
  val from: String,
  val to: String,
  val type: String,
  val rate: String
)
